/*
 * Three integer member level constants, numbered 1 to 3.
 */
package com.elsazo.mxsa.modules.member;

public interface MemberLevel {
    int TYPE_ONE = 1;
    int TYPE_TWO = 2;
    int TYPE_THREE = 3;
}
