/*
 * Abstract serializable base whose only state is a public int Type.
 */
package com.ali.yulebao.widget.framework;

import java.io.Serializable;

public abstract class FrameModel implements Serializable {
    private static final long serialVersionUID = -2087361543988522355L;
    public int Type;
}
