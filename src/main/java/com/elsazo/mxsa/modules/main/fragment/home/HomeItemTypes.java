/*
 * Holds the home screen's item-type codes as int constants, with TYPE_NONE as -1. The numbers
 * leave gaps, and HomeTitleDelegate matches 11 by literal value rather than through TYPE_ELEVEN.
 */
package com.elsazo.mxsa.modules.main.fragment.home;

public interface HomeItemTypes {
    int TYPE_NONE = -1;
    int TYPE_ONE = 1;
    int TYPE_TWO = 2;
    int TYPE_FOUR = 4;
    int TYPE_FIVE = 5;
    int TYPE_ELEVEN = 11;
    int TYPE_TWELVE = 12;
    int TYPE_THIRTEEN = 13;
    int TYPE_FOURTEEN = 14;
    int TYPE_FIFTEEN = 15;
    int TYPE_SIXTEEN = 16;
    int TYPE_SEVENTEEN = 17;
    int TYPE_EIGHTEEN = 18;
    int TYPE_TWENTY = 20;
    int TYPE_TWENTY_ONE = 21;

}
