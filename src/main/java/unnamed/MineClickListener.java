package unnamed;

import android.view.View;

import com.brarotix.tuzibook.ui.login.LoginActivity;
import com.brarotix.tuzibook.ui.main.my.MineFragment;
import com.brarotix.tuzibook.ui.setting.SettingActivity;
import com.brarotix.tuzibook.ui.vip.VipShopActivity;

public final class MineClickListener implements View.OnClickListener {
   // 0: login, 1 and 2: VIP shop, 3: settings
   public final int action;
   public final Object fragment;

   @Override
   public final void onClick(View v) {
      // The fragment must be an attached MineFragment, because requireActivity throws
      // IllegalStateException otherwise. Login and settings use separate request codes so their
      // results can be told apart. Other actions throw NullPointerException.
      switch(this.action) {
         case 0:
            ((MineFragment)this.fragment).startActivityForResult(n.c.a.b.a.a(((MineFragment)this.fragment).requireActivity(), LoginActivity.class, new j.g[0]), ((MineFragment)this.fragment).loginRequestCode);
            break;
         case 1:
            // Opens the VIP shop without waiting for a result. Case 2 does the same.
            n.c.a.b.a.b(((MineFragment)this.fragment).requireActivity(), VipShopActivity.class, new j.g[0]);
            break;
         case 2:
            n.c.a.b.a.b(((MineFragment)this.fragment).requireActivity(), VipShopActivity.class, new j.g[0]);
            break;
         case 3:
            ((MineFragment)this.fragment).startActivityForResult(n.c.a.b.a.a(((MineFragment)this.fragment).requireActivity(), SettingActivity.class, new j.g[0]), ((MineFragment)this.fragment).logoutRequestCode);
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
