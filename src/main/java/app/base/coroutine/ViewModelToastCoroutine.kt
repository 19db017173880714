/*
 * Shows a short Toast of a string resource using the view model's context.
 */
package app.base.coroutine

import android.widget.Toast
import com.brarotix.tuzibook.base.BaseViewModel

/**
 * @describe：显示字符串资源的短时Toast
 */


fun  ViewModelToastCoroutine(viewModel: BaseViewModel,resId:Int){
    Toast.makeText(viewModel.context,resId,Toast.LENGTH_SHORT).show()
    }
