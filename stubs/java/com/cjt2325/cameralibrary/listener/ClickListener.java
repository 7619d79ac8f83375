// Stand-in for the cjt2325 camera library's ClickListener (com.cjt2325.cameralibrary.listener),
// with the member this project's callers use.
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {
    void onClick();
}
