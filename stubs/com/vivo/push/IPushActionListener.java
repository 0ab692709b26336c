// Stand-in for the Vivo push SDK's IPushActionListener (com.vivo.push): the answer to turnOnPush,
// state 0 on success.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
