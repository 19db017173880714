/*
 * Sends clicks from a MineFragment's views to the login, VIP shop or settings activities, chosen
 * by the action code fixed at construction. The fragment is stored as Object and cast to
 * MineFragment on each click; requireActivity throws IllegalStateException if the fragment is no
 * longer attached.
 */
package unnamed;

import android.view.View;

import com.brarotix.tuzibook.ui.login.LoginActivity;
import com.brarotix.tuzibook.ui.main.my.MineFragment;
import com.brarotix.tuzibook.ui.setting.SettingActivity;
import com.brarotix.tuzibook.ui.vip.VipShopActivity;

import kotlin.Pair;
import org.jetbrains.anko.internals.AnkoInternals;

public final class MineClickListener implements View.OnClickListener {
   // 0: login, 1 and 2: VIP shop, 3: settings
   public final int action;
   public final Object fragment;

   @Override
   public final void onClick(View v) {
      switch(this.action) {
         // Started for a result so that the return from login reaches the fragment under its login
         // request code.
         case 0:
            ((MineFragment)this.fragment).startActivityForResult(AnkoInternals.createIntent(((MineFragment)this.fragment).requireActivity(), LoginActivity.class, new Pair[0]), ((MineFragment)this.fragment).getLoginRequestCode());
            break;
         case 1:
            AnkoInternals.internalStartActivity(((MineFragment)this.fragment).requireActivity(), VipShopActivity.class, new Pair[0]);
            break;
         case 2:
            AnkoInternals.internalStartActivity(((MineFragment)this.fragment).requireActivity(), VipShopActivity.class, new Pair[0]);
            break;
         // Settings also returns a result, tagged with the logout request code rather than one of
         // its own.
         case 3:
            ((MineFragment)this.fragment).startActivityForResult(AnkoInternals.createIntent(((MineFragment)this.fragment).requireActivity(), SettingActivity.class, new Pair[0]), ((MineFragment)this.fragment).getLogoutRequestCode());
            break;
         default:
            throw null;
      }

   }

   public MineClickListener(int i, Object o) {
      this.action = i;
      this.fragment = o;
   }
}
