/*
 * Integer order-state constants named STATE_ plus a number, each equal to that number, covering 1
 * through 105. There is no STATE_29, and STATE_61_ALT holds the same 61 as STATE_61. The routing
 * in OrderRedirectActivity compares raw literals rather than these names, so renumbering a
 * constant here does not change that routing.
 */
package com.elsazo.mxsa.modules.order;

/**
 * As interface fields these are implicitly public static final compile-time constants, which are
 * copied into the classes that use them. A changed value only takes effect once those classes are
 * recompiled.
 */
public interface OrderStateCodes {
    int STATE_1 = 1;
    int STATE_2 = 2;
    int STATE_3 = 3;
    int STATE_4 = 4;
    int STATE_5 = 5;
    int STATE_6 = 6;
    int STATE_7 = 7;
    int STATE_8 = 8;
    int STATE_9 = 9;
    int STATE_10 = 10;
    int STATE_11 = 11;
    int STATE_12 = 12;
    int STATE_13 = 13;
    int STATE_14 = 14;
    int STATE_15 = 15;
    int STATE_16 = 16;
    int STATE_17 = 17;
    int STATE_18 = 18;
    int STATE_19 = 19;
    int STATE_20 = 20;
    int STATE_21 = 21;
    int STATE_22 = 22;
    int STATE_23 = 23;
    int STATE_24 = 24;
    int STATE_25 = 25;
    int STATE_26 = 26;
    int STATE_27 = 27;
    int STATE_28 = 28;
    /**
     * The sequence jumps from 28 to 30, so no name maps to 29.
     */
    int STATE_30 = 30;
    int STATE_31 = 31;
    int STATE_32 = 32;
    int STATE_33 = 33;
    int STATE_34 = 34;
    int STATE_35 = 35;
    int STATE_36 = 36;
    int STATE_37 = 37;
    int STATE_38 = 38;
    int STATE_39 = 39;
    int STATE_40 = 40;
    int STATE_41 = 41;
    int STATE_42 = 42;
    int STATE_43 = 43;
    int STATE_44 = 44;
    int STATE_45 = 45;
    int STATE_46 = 46;
    int STATE_47 = 47;
    int STATE_48 = 48;
    int STATE_49 = 49;
    int STATE_50 = 50;
    int STATE_51 = 51;
    int STATE_52 = 52;
    int STATE_53 = 53;
    int STATE_54 = 54;
    int STATE_55 = 55;
    int STATE_56 = 56;
    int STATE_57 = 57;
    int STATE_58 = 58;
    int STATE_59 = 59;
    int STATE_60 = 60;
    int STATE_61 = 61;
    /**
     * Equal to STATE_61, so the two names can't both be case labels in one switch, and no
     * comparison can tell them apart.
     */
    int STATE_61_ALT = 61;
    int STATE_62 = 62;
    int STATE_63 = 63;
    int STATE_64 = 64;
    int STATE_65 = 65;
    int STATE_66 = 66;
    int STATE_67 = 67;
    int STATE_68 = 68;
    int STATE_69 = 69;
    int STATE_70 = 70;
    int STATE_71 = 71;
    int STATE_72 = 72;
    int STATE_73 = 73;
    int STATE_74 = 74;
    int STATE_75 = 75;
    int STATE_76 = 76;
    int STATE_77 = 77;
    int STATE_78 = 78;
    int STATE_79 = 79;
    int STATE_80 = 80;
    int STATE_81 = 81;
    int STATE_82 = 82;
    int STATE_83 = 83;
    int STATE_84 = 84;
    int STATE_85 = 85;
    int STATE_86 = 86;
    int STATE_87 = 87;
    int STATE_88 = 88;
    int STATE_89 = 89;
    int STATE_90 = 90;
    int STATE_91 = 91;
    int STATE_92 = 92;
    int STATE_93 = 93;
    int STATE_94 = 94;
    int STATE_95 = 95;
    int STATE_96 = 96;
    int STATE_97 = 97;
    int STATE_98 = 98;
    int STATE_99 = 99;
    int STATE_100 = 100;
    int STATE_101 = 101;
    int STATE_102 = 102;
    int STATE_103 = 103;
    int STATE_104 = 104;
    int STATE_105 = 105;
}
