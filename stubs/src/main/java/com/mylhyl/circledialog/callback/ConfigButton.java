// Stand-in for mylhyl CircleDialog's ConfigButton (com.mylhyl.circledialog.callback), which no
// registry serves.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.ButtonParams;

/** Called before a dialog button is shown, with its current look to change. */
public interface ConfigButton {
    void onConfig(ButtonParams params);
}
