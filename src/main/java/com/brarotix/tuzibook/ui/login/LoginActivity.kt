/*
 * Runs Google sign-in for the login screen. A tap shows a progress dialog and opens the Google
 * account picker. onActivityResult takes the ID token from the result, firebaseAuthWithGoogle
 * exchanges it for a Firebase user, and that user's profile goes to the view model for the backend
 * login. initView must run before any tap, because it sets the lateinit client and auth. It also
 * builds the terms text with two clickable links that open PrivacyActivity.
 */
package com.brarotix.tuzibook.ui.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast

import app.main.core.ui.login.UserObserver
import app.main.core.ui.widget.dialog.LoginDialog
import app.main.core.utils.NetworkUtils

import com.brarotix.tuzibook.utils.getViewModel

import com.firebase.ui.auth.AuthUI
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.brarotix.tuzibook.R
import com.brarotix.tuzibook.base.VMBaseActivity
import com.brarotix.tuzibook.data.model.LoginReq
import com.brarotix.tuzibook.ui.rule.PrivacyActivity

import org.jetbrains.anko.startActivity

class LoginActivity : VMBaseActivity<LoginViewModel>(R.layout.activity_login) {
    /**
     * Links startActivityForResult to the check in onActivityResult. A RESULT_OK result with any
     * other request code does nothing, so the dialog stays open.
     */
    val signInRequestCode = 99
    lateinit var mGoogleSignInClient: GoogleSignInClient
    lateinit var auth : FirebaseAuth
    lateinit var loginDialog : LoginDialog

     override fun initView(savedInstanceState: Bundle?) {
         loginDialog = LoginDialog(this)
         val providers = arrayListOf(
             AuthUI.IdpConfig.EmailBuilder().build(),
             AuthUI.IdpConfig.GoogleBuilder().build())
         val googleSignIn : TextView = findViewById(R.id.tv_g_login)
         googleSignIn.setOnClickListener{
             // The dialog stays up through sign-in; the failure branches here and a failed backend
             // login (loginFailed) dismiss it.
             loginDialog.show()
             var signInIntent = mGoogleSignInClient.signInIntent
             startActivityForResult(signInIntent, signInRequestCode)
         }
         // requestIdToken is what makes account.idToken available in onActivityResult. Without it
         // there is no token to pass to Firebase.
         val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
             .requestIdToken(getString(R.string.default_web_client_id))
             .requestEmail()
             .build()
         mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
         auth = FirebaseAuth(FirebaseApp.getInstance())
         val strTos = getString(R.string.tos_part_1)
         val strTer = getString(R.string.tos)
         val strEnd = getString(R.string.tos_part_2)
         val strPrivacy = getString(R.string.privacy)
         // The four strings are joined in order, so each link's range comes from the lengths of
         // the parts before it.
         val span = SpannableString(strTos + strTer + strEnd + strPrivacy)
         val clickableSpanTer = object : ClickableSpan() {
             override fun onClick(widget: View) {
                 // Both links open the same activity. Only the "type" extra differs: 1 for the
                 // terms, 2 for privacy.
                 this@LoginActivity.startActivity<PrivacyActivity>("type" to 1)
              }
             // Keeps the default link styling but removes the underline.
             override fun updateDrawState(ds: TextPaint) {
                 super.updateDrawState(ds)
                 ds.isUnderlineText = false
             }
         }
        val clickableSpanPri = object : ClickableSpan() {
            override fun onClick(widget: View) {
                 this@LoginActivity.startActivity<PrivacyActivity>("type" to 2)
            }
             override fun updateDrawState(ds: TextPaint) {
                 super.updateDrawState(ds)
                 ds.isUnderlineText = false
             }
        }
         // Terms link covers the second part of the text, privacy link the last part
         span.setSpan(clickableSpanTer, strTos.length, strTos.length + strTer.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
         // With part lengths 5, 4, 3 and 6, the terms span covers [5, 9) and the privacy span
         // covers [12, 18).
         span.setSpan(clickableSpanPri, strTos.length + strTer.length + strEnd.length, strTos.length + strTer.length + strEnd.length + strPrivacy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
         findViewById<TextView>(R.id.tv_tos).text = span
         // Without LinkMovementMethod, taps never reach the ClickableSpans.
         findViewById<TextView>(R.id.tv_tos).movementMethod = LinkMovementMethod.getInstance()
         // Clearing this owner's observers before adding new ones stops a repeated initView from
         // registering UserObserver or the dismiss handler twice.
         viewModel.userLiveData.removeObservers(this)
         viewModel.userLiveData.observe(this, UserObserver(this))
         viewModel.loginFailed.removeObservers(this)
         viewModel.loginFailed.observe(this) { loginDialog.dismiss() }
    }

    /**
     * Called from onActivityResult with the Google ID token. Passing the activity scopes the
     * completion listener to its lifecycle.
     */
    fun firebaseAuthWithGoogle(idToken: String) {
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        auth.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    val user = auth.currentUser
                    // Sends the Firebase user's email, photo URL, uid, local IP, display name and
                    // provider to the backend login. Email verification is sent as 1 or 0. Success
                    // then reaches UserObserver through userLiveData, and failure reaches
                    // loginFailed.
                    viewModel.loginLiveData(
                        LoginReq(
                        user!!.email!!,
                        user.photoUrl!!.toString(),
                        user.uid,
                        NetworkUtils.getLocalIPAddress()!!.hostAddress,
                        if (user.isEmailVerified) 1 else 0 ,
                        user.displayName!!,
                        null,
                        user.W(),
                        user.providerId)
                    )
                }else{
                    // A Firebase failure shows the network-failure toast and closes the dialog
                    // opened by the tap.
                    Toast.makeText(this@LoginActivity, "登录失败,请检查网络", Toast.LENGTH_SHORT).show()
                    loginDialog.dismiss()
                }
            }
    }
    @SuppressLint("WrongConstant")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK goes to the else branch, which toasts and dismisses.
        // That includes the user backing out of the picker.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == signInRequestCode){
                // getResult(ApiException::class.java) throws ApiException when Google sign-in
                // fails. The catch below shows that message and closes the dialog.
                val task : Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
                try {
                    val account: GoogleSignInAccount = task.getResult(ApiException::class.java)!!
                    val idToken = account.idToken
                    firebaseAuthWithGoogle(idToken!!)
                } catch (e: ApiException) {
                    Toast.makeText(this, e.message.toString(), Toast.LENGTH_SHORT).show()
                    loginDialog.dismiss()
                }
            }
        }else{
            Toast.makeText(this, "登录失败,请检查网络", Toast.LENGTH_SHORT).show()
            loginDialog.dismiss()
        }
    }
    /**
     * The view model is fetched through getViewModel on every access to this property.
     */
    override val viewModel: LoginViewModel
        get() = getViewModel(LoginViewModel::class.java)
}
