/*
 * Serializable holder for a corner label's id, text, colors and shape type.
 */
package com.elsazo.mxsa.modules.model;

import java.io.Serializable;

public class CornerTag implements Serializable {
    public String id;
    public String content;
    public String bgColor;
    public String fontColor;
    public int shapeType;
}
