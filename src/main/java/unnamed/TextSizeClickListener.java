/*
 * Steps the reader's text size up or down by 2 from a ReadStyleDialog's buttons, with the
 * direction fixed by the action code. Each click writes the new size to the shared ReadBookConfig,
 * posts true on the upConfig LiveEventBus channel, then shows the size in the dialog's nbTextSize
 * view.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.brarotix.tuzibook.R;
import com.brarotix.tuzibook.help.ReadBookConfig;
import com.brarotix.tuzibook.ui.read.config.ReadStyleDialog;

public final class TextSizeClickListener implements View.OnClickListener {
   // 0: increase text size, 1: decrease text size
   public final int action;
   public final Object dialog;

   @Override
   public final void onClick(View v) {
      switch(this.action) {
         case 0:
            ReadBookConfig.INSTANCE.setTextSize(ReadBookConfig.INSTANCE.getTextSize() + 2);
            LiveEventBus.get("upConfig").post(Boolean.TRUE);
            TextView sizeView = (TextView)((ReadStyleDialog)this.dialog).findCachedViewById(R.id.nbTextSize);
            // The label shows the value read back from ReadBookConfig after the setter runs, so a
            // size of 20 displays as 22.
            sizeView.setText(String.valueOf(ReadBookConfig.INSTANCE.getTextSize()));
            break;
         case 1:
            ReadBookConfig.INSTANCE.setTextSize(ReadBookConfig.INSTANCE.getTextSize() - 2);
            LiveEventBus.get("upConfig").post(Boolean.TRUE);
            TextView textSizeView = (TextView)((ReadStyleDialog)this.dialog).findCachedViewById(R.id.nbTextSize);
            textSizeView.setText(String.valueOf(ReadBookConfig.INSTANCE.getTextSize()));
            break;
         default:
            throw null;
      }

   }

   public TextSizeClickListener(int i, Object o) {
      this.action = i;
      this.dialog = o;
   }
}
