// Stand-in for the Agoo push environment modes.
package org.android.agoo.client;

public enum Mode {
    TEST, TAOBAO, PREVIEW
}
