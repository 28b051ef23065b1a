/*
 * Stand-in for the CircleMenu library's listener, which no registry here serves.
 */
package com.hitomi.cmlibrary;

public interface OnMenuSelectedListener {
    void onMenuSelected(int index);
}
