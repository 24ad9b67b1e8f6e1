/* Stand-in for the vivo push SDK's state callback (see PushClient). */
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
