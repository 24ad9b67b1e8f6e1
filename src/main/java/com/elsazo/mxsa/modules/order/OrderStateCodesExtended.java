/*
 * Integer order-state constants named STATE_EXT_ plus a number, each equal to that number,
 * covering 1 through 87 without gaps. STATE_EXT_84_ALT and STATE_EXT_86_ALT repeat the values 84
 * and 86. Every value here also appears in OrderStateCodes, so a bare int gives no sign of which
 * set it came from.
 */
package com.elsazo.mxsa.modules.order;

/**
 * Interface fields are implicitly public static final, and as constants they are copied into
 * callers at compile time, so callers must be recompiled after a value changes.
 */
public interface OrderStateCodesExtended {
    int STATE_EXT_1 = 1;
    int STATE_EXT_2 = 2;
    int STATE_EXT_3 = 3;
    int STATE_EXT_4 = 4;
    int STATE_EXT_5 = 5;
    int STATE_EXT_6 = 6;
    int STATE_EXT_7 = 7;
    int STATE_EXT_8 = 8;
    int STATE_EXT_9 = 9;
    int STATE_EXT_10 = 10;
    int STATE_EXT_11 = 11;
    int STATE_EXT_12 = 12;
    int STATE_EXT_13 = 13;
    int STATE_EXT_14 = 14;
    int STATE_EXT_15 = 15;
    int STATE_EXT_16 = 16;
    int STATE_EXT_17 = 17;
    int STATE_EXT_18 = 18;
    int STATE_EXT_19 = 19;
    int STATE_EXT_20 = 20;
    int STATE_EXT_21 = 21;
    int STATE_EXT_22 = 22;
    int STATE_EXT_23 = 23;
    int STATE_EXT_24 = 24;
    int STATE_EXT_25 = 25;
    int STATE_EXT_26 = 26;
    int STATE_EXT_27 = 27;
    int STATE_EXT_28 = 28;
    int STATE_EXT_29 = 29;
    int STATE_EXT_30 = 30;
    int STATE_EXT_31 = 31;
    int STATE_EXT_32 = 32;
    int STATE_EXT_33 = 33;
    int STATE_EXT_34 = 34;
    int STATE_EXT_35 = 35;
    int STATE_EXT_36 = 36;
    int STATE_EXT_37 = 37;
    int STATE_EXT_38 = 38;
    int STATE_EXT_39 = 39;
    int STATE_EXT_40 = 40;
    int STATE_EXT_41 = 41;
    int STATE_EXT_42 = 42;
    int STATE_EXT_43 = 43;
    int STATE_EXT_44 = 44;
    int STATE_EXT_45 = 45;
    int STATE_EXT_46 = 46;
    int STATE_EXT_47 = 47;
    int STATE_EXT_48 = 48;
    int STATE_EXT_49 = 49;
    int STATE_EXT_50 = 50;
    int STATE_EXT_51 = 51;
    int STATE_EXT_52 = 52;
    int STATE_EXT_53 = 53;
    int STATE_EXT_54 = 54;
    int STATE_EXT_55 = 55;
    int STATE_EXT_56 = 56;
    int STATE_EXT_57 = 57;
    int STATE_EXT_58 = 58;
    int STATE_EXT_59 = 59;
    int STATE_EXT_60 = 60;
    int STATE_EXT_61 = 61;
    int STATE_EXT_62 = 62;
    int STATE_EXT_63 = 63;
    int STATE_EXT_64 = 64;
    int STATE_EXT_65 = 65;
    int STATE_EXT_66 = 66;
    int STATE_EXT_67 = 67;
    int STATE_EXT_68 = 68;
    int STATE_EXT_69 = 69;
    int STATE_EXT_70 = 70;
    int STATE_EXT_71 = 71;
    int STATE_EXT_72 = 72;
    int STATE_EXT_73 = 73;
    int STATE_EXT_74 = 74;
    int STATE_EXT_75 = 75;
    int STATE_EXT_76 = 76;
    int STATE_EXT_77 = 77;
    int STATE_EXT_78 = 78;
    int STATE_EXT_79 = 79;
    int STATE_EXT_80 = 80;
    int STATE_EXT_81 = 81;
    int STATE_EXT_82 = 82;
    int STATE_EXT_83 = 83;
    int STATE_EXT_84 = 84;
    /**
     * Same value as STATE_EXT_84, so the pair can't both label cases in one switch.
     */
    int STATE_EXT_84_ALT = 84;
    int STATE_EXT_85 = 85;
    int STATE_EXT_86 = 86;
    /**
     * Same value as STATE_EXT_86, with the same switch limit as the pair above.
     */
    int STATE_EXT_86_ALT = 86;
    int STATE_EXT_87 = 87;
}
