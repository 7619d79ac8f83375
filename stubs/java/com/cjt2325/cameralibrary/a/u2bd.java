// Stand-in for the cjt2325 camera library's ClickListener (com.cjt2325.cameralibrary.listener),
// under the name this project's callers use.
package com.cjt2325.cameralibrary.a;

public interface u2bd {
    /** onClick. */
    void ʻ();
}
