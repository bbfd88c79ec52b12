/*
 * Holds a flat table of int constants, each named string_ followed by eight hex digits and set to
 * the very number those digits spell, so a name can be turned into its value just by reading it.
 * The class keeps no state and has no methods: callers only read the fields. Because every field
 * is a static final int with a literal initialiser, the Java compiler copies the number into each
 * class that reads it instead of loading it at run time. The private constructor and the final
 * modifier leave the static names as the only way to use the table.
 */
package com.zalviren.carbon;

/**
 * Every value lies between 0x7f13001c and 0x7f13059d and shares the upper sixteen bits 0x7f13, so
 * only the low sixteen bits tell two constants apart. Code reaches each field as
 * R$string.string_XXXXXXXX, spelled exactly as declared, dollar sign included.
 */
public final class R$string {
  /**
   * Value check: 0x7f130057 is 0x7f13 shifted left sixteen bits (32531 × 65536 = 2,131,951,616)
   * plus 0x57 (87), giving 2,131,951,703. That is below Integer.MAX_VALUE (2,147,483,647), so the
   * literal fits a signed int and stays positive. The same holds for every constant here, since
   * even the largest, 0x7f13059d, stays under that limit.
   */
  public static final int string_7f130057 = 0x7f130057;

  /**
   * Declarations run in repeating rounds rather than in numeric order: this one follows 0x7f130057
   * yet holds 0x7f1300ac, and the round continues through 013e, 01ee, 045f, 04de, 0530 and 0592
   * before returning to 0058. Finding a value by scanning down the file therefore means searching
   * for its hex digits.
   */
  public static final int string_7f1300ac = 0x7f1300ac;

  public static final int string_7f13013e = 0x7f13013e;

  public static final int string_7f1301ee = 0x7f1301ee;

  public static final int string_7f13045f = 0x7f13045f;

  public static final int string_7f1304de = 0x7f1304de;

  public static final int string_7f130530 = 0x7f130530;

  public static final int string_7f130592 = 0x7f130592;

  /**
   * The second round opens one step above the first round's opening value (0x58 after 0x57). The
   * gaps within a round differ from round to round, as the fourth position shows going 0x1ee,
   * 0x1f0, 0x1f1, 0x1f3 across the first four rounds.
   */
  public static final int string_7f130058 = 0x7f130058;

  public static final int string_7f1300b4 = 0x7f1300b4;

  public static final int string_7f13013f = 0x7f13013f;

  public static final int string_7f1301f0 = 0x7f1301f0;

  public static final int string_7f130463 = 0x7f130463;

  public static final int string_7f1304df = 0x7f1304df;

  public static final int string_7f130531 = 0x7f130531;

  public static final int string_7f130595 = 0x7f130595;

  public static final int string_7f130059 = 0x7f130059;

  public static final int string_7f1300b5 = 0x7f1300b5;

  public static final int string_7f130140 = 0x7f130140;

  public static final int string_7f1301f1 = 0x7f1301f1;

  public static final int string_7f130467 = 0x7f130467;

  public static final int string_7f1304e0 = 0x7f1304e0;

  public static final int string_7f130534 = 0x7f130534;

  public static final int string_7f130596 = 0x7f130596;

  public static final int string_7f13005a = 0x7f13005a;

  public static final int string_7f1300b6 = 0x7f1300b6;

  public static final int string_7f130141 = 0x7f130141;

  public static final int string_7f1301f3 = 0x7f1301f3;

  public static final int string_7f13046a = 0x7f13046a;

  public static final int string_7f1304e1 = 0x7f1304e1;

  public static final int string_7f130537 = 0x7f130537;

  public static final int string_7f130599 = 0x7f130599;

  public static final int string_7f13005b = 0x7f13005b;

  public static final int string_7f1300bc = 0x7f1300bc;

  public static final int string_7f130143 = 0x7f130143;

  /**
   * In this round the fourth position jumps from 0x7f1301f3 to 0x7f130371, skipping 381 values
   * (0x1f4 through 0x370). Nothing in the class depends on such gaps, because each constant
   * carries its own literal rather than an offset from a neighbour, so adding or removing a line
   * never shifts any other value.
   */
  public static final int string_7f130371 = 0x7f130371;

  public static final int string_7f13046d = 0x7f13046d;

  public static final int string_7f1304e2 = 0x7f1304e2;

  public static final int string_7f130538 = 0x7f130538;

  public static final int string_7f13059a = 0x7f13059a;

  public static final int string_7f13005c = 0x7f13005c;

  public static final int string_7f1300bd = 0x7f1300bd;

  public static final int string_7f130144 = 0x7f130144;

  public static final int string_7f130372 = 0x7f130372;

  public static final int string_7f13046f = 0x7f13046f;

  public static final int string_7f1304e8 = 0x7f1304e8;

  public static final int string_7f13053e = 0x7f13053e;

  public static final int string_7f13059b = 0x7f13059b;

  public static final int string_7f13005d = 0x7f13005d;

  public static final int string_7f1300c0 = 0x7f1300c0;

  public static final int string_7f130145 = 0x7f130145;

  public static final int string_7f130373 = 0x7f130373;

  public static final int string_7f130471 = 0x7f130471;

  public static final int string_7f1304e9 = 0x7f1304e9;

  public static final int string_7f13053f = 0x7f13053f;

  public static final int string_7f13059c = 0x7f13059c;

  public static final int string_7f13005e = 0x7f13005e;

  public static final int string_7f1300c1 = 0x7f1300c1;

  public static final int string_7f13014a = 0x7f13014a;

  public static final int string_7f130374 = 0x7f130374;

  public static final int string_7f130476 = 0x7f130476;

  public static final int string_7f1304eb = 0x7f1304eb;

  public static final int string_7f130540 = 0x7f130540;

  /**
   * 0x7f13059d here is the largest value in the table: 2,131,951,616 + 0x59d (1,437) =
   * 2,131,953,053 in decimal.
   */
  public static final int string_7f13059d = 0x7f13059d;

  public static final int string_7f13005f = 0x7f13005f;

  public static final int string_7f1300cc = 0x7f1300cc;

  public static final int string_7f13014b = 0x7f13014b;

  public static final int string_7f130377 = 0x7f130377;

  public static final int string_7f13048d = 0x7f13048d;

  public static final int string_7f1304ec = 0x7f1304ec;

  public static final int string_7f130541 = 0x7f130541;

  /**
   * From here the rounds drop to seven declarations. After 0x7f130541 the next line goes back to
   * 0x7f130060 with no entry in the 0x59x band, so the length of a round can't be assumed when
   * reading the layout.
   */
  public static final int string_7f130060 = 0x7f130060;

  public static final int string_7f1300d4 = 0x7f1300d4;

  public static final int string_7f13014c = 0x7f13014c;

  public static final int string_7f13037d = 0x7f13037d;

  public static final int string_7f13048e = 0x7f13048e;

  public static final int string_7f1304ef = 0x7f1304ef;

  public static final int string_7f130542 = 0x7f130542;

  public static final int string_7f130061 = 0x7f130061;

  public static final int string_7f1300d7 = 0x7f1300d7;

  public static final int string_7f13014d = 0x7f13014d;

  public static final int string_7f130380 = 0x7f130380;

  public static final int string_7f13048f = 0x7f13048f;

  public static final int string_7f1304f0 = 0x7f1304f0;

  public static final int string_7f130543 = 0x7f130543;

  public static final int string_7f130062 = 0x7f130062;

  public static final int string_7f1300d8 = 0x7f1300d8;

  public static final int string_7f13014e = 0x7f13014e;

  public static final int string_7f130381 = 0x7f130381;

  public static final int string_7f130491 = 0x7f130491;

  public static final int string_7f1304f1 = 0x7f1304f1;

  public static final int string_7f130544 = 0x7f130544;

  public static final int string_7f130063 = 0x7f130063;

  public static final int string_7f1300da = 0x7f1300da;

  public static final int string_7f13014f = 0x7f13014f;

  public static final int string_7f130383 = 0x7f130383;

  public static final int string_7f130493 = 0x7f130493;

  public static final int string_7f1304f2 = 0x7f1304f2;

  public static final int string_7f130545 = 0x7f130545;

  public static final int string_7f130064 = 0x7f130064;

  public static final int string_7f1300de = 0x7f1300de;

  public static final int string_7f130151 = 0x7f130151;

  public static final int string_7f130384 = 0x7f130384;

  public static final int string_7f130494 = 0x7f130494;

  public static final int string_7f1304f3 = 0x7f1304f3;

  public static final int string_7f13054c = 0x7f13054c;

  public static final int string_7f130065 = 0x7f130065;

  public static final int string_7f1300df = 0x7f1300df;

  public static final int string_7f130152 = 0x7f130152;

  public static final int string_7f130385 = 0x7f130385;

  public static final int string_7f130496 = 0x7f130496;

  public static final int string_7f1304f6 = 0x7f1304f6;

  /**
   * The last position of each round jumps here from the 0x54x band to 0x7f130559, while the other
   * six positions keep climbing by small steps. This shows again that the bands advance
   * independently of each other.
   */
  public static final int string_7f130559 = 0x7f130559;

  public static final int string_7f130066 = 0x7f130066;

  public static final int string_7f1300e0 = 0x7f1300e0;

  public static final int string_7f130153 = 0x7f130153;

  public static final int string_7f130389 = 0x7f130389;

  public static final int string_7f130497 = 0x7f130497;

  public static final int string_7f1304f9 = 0x7f1304f9;

  public static final int string_7f13055a = 0x7f13055a;

  public static final int string_7f130067 = 0x7f130067;

  public static final int string_7f1300e4 = 0x7f1300e4;

  public static final int string_7f130159 = 0x7f130159;

  public static final int string_7f13038a = 0x7f13038a;

  public static final int string_7f130498 = 0x7f130498;

  public static final int string_7f1304fa = 0x7f1304fa;

  /**
   * Editing a literal here affects only classes compiled afterward. Classes compiled earlier still
   * hold the copied number, so changing a value needs every reader rebuilt. Renaming a field
   * breaks, at compile time, every source that names it.
   */
  public static final int string_7f13055c = 0x7f13055c;

  public static final int string_7f130068 = 0x7f130068;

  public static final int string_7f1300e6 = 0x7f1300e6;

  public static final int string_7f13015a = 0x7f13015a;

  public static final int string_7f13038b = 0x7f13038b;

  public static final int string_7f1304a1 = 0x7f1304a1;

  public static final int string_7f1304fb = 0x7f1304fb;

  public static final int string_7f13055d = 0x7f13055d;

  public static final int string_7f130069 = 0x7f130069;

  public static final int string_7f1300fd = 0x7f1300fd;

  public static final int string_7f13015b = 0x7f13015b;

  public static final int string_7f13038c = 0x7f13038c;

  public static final int string_7f1304a2 = 0x7f1304a2;

  public static final int string_7f1304fc = 0x7f1304fc;

  public static final int string_7f13055e = 0x7f13055e;

  public static final int string_7f13006a = 0x7f13006a;

  public static final int string_7f1300fe = 0x7f1300fe;

  public static final int string_7f13015c = 0x7f13015c;

  public static final int string_7f13038d = 0x7f13038d;

  public static final int string_7f1304a3 = 0x7f1304a3;

  public static final int string_7f1304fd = 0x7f1304fd;

  public static final int string_7f13055f = 0x7f13055f;

  public static final int string_7f13006b = 0x7f13006b;

  public static final int string_7f1300ff = 0x7f1300ff;

  public static final int string_7f13015d = 0x7f13015d;

  public static final int string_7f13038e = 0x7f13038e;

  public static final int string_7f1304a5 = 0x7f1304a5;

  public static final int string_7f1304ff = 0x7f1304ff;

  public static final int string_7f130563 = 0x7f130563;

  public static final int string_7f13006c = 0x7f13006c;

  public static final int string_7f130101 = 0x7f130101;

  public static final int string_7f13015e = 0x7f13015e;

  public static final int string_7f13038f = 0x7f13038f;

  public static final int string_7f1304a7 = 0x7f1304a7;

  public static final int string_7f130500 = 0x7f130500;

  public static final int string_7f130564 = 0x7f130564;

  public static final int string_7f13006e = 0x7f13006e;

  public static final int string_7f130102 = 0x7f130102;

  public static final int string_7f13015f = 0x7f13015f;

  public static final int string_7f130390 = 0x7f130390;

  public static final int string_7f1304aa = 0x7f1304aa;

  public static final int string_7f130501 = 0x7f130501;

  public static final int string_7f130565 = 0x7f130565;

  public static final int string_7f13006f = 0x7f13006f;

  public static final int string_7f130103 = 0x7f130103;

  public static final int string_7f130160 = 0x7f130160;

  /**
   * The fourth position leaves the 0x38x–0x39x run and lands on 0x7f1303b9, skipping 0x391 through
   * 0x3b8 (40 values). As with the other gaps, no code here computes across it.
   */
  public static final int string_7f1303b9 = 0x7f1303b9;

  public static final int string_7f1304af = 0x7f1304af;

  public static final int string_7f130503 = 0x7f130503;

  public static final int string_7f130566 = 0x7f130566;

  public static final int string_7f130070 = 0x7f130070;

  public static final int string_7f130104 = 0x7f130104;

  public static final int string_7f130163 = 0x7f130163;

  public static final int string_7f1303bf = 0x7f1303bf;

  public static final int string_7f1304b1 = 0x7f1304b1;

  public static final int string_7f130504 = 0x7f130504;

  public static final int string_7f130567 = 0x7f130567;

  public static final int string_7f130071 = 0x7f130071;

  public static final int string_7f130105 = 0x7f130105;

  public static final int string_7f130165 = 0x7f130165;

  public static final int string_7f1303c8 = 0x7f1303c8;

  public static final int string_7f1304b2 = 0x7f1304b2;

  public static final int string_7f130505 = 0x7f130505;

  public static final int string_7f130568 = 0x7f130568;

  /**
   * 0x7f13001c is the smallest value in the table: 2,131,951,616 + 28 = 2,131,951,644. With the
   * largest at 2,131,953,053, the values span 1,410 possible numbers, and the 398 fields use 398
   * of them, each exactly once. Uniqueness follows because each value equals its own name's digits
   * and Java rejects two fields with one name. Rounds return to eight declarations from here, with
   * this new lowest band in front.
   */
  public static final int string_7f13001c = 0x7f13001c;

  public static final int string_7f130072 = 0x7f130072;

  public static final int string_7f130106 = 0x7f130106;

  public static final int string_7f130166 = 0x7f130166;

  public static final int string_7f1303c9 = 0x7f1303c9;

  public static final int string_7f1304b4 = 0x7f1304b4;

  public static final int string_7f130506 = 0x7f130506;

  public static final int string_7f130569 = 0x7f130569;

  public static final int string_7f13001d = 0x7f13001d;

  public static final int string_7f130073 = 0x7f130073;

  public static final int string_7f130108 = 0x7f130108;

  public static final int string_7f130167 = 0x7f130167;

  public static final int string_7f1303cc = 0x7f1303cc;

  public static final int string_7f1304b5 = 0x7f1304b5;

  public static final int string_7f130507 = 0x7f130507;

  public static final int string_7f13056b = 0x7f13056b;

  /**
   * Being constant variables, these fields may serve as case labels in a switch. Since no two
   * share a value, any set of them can appear together in one switch without a duplicate-label
   * compile error.
   */
  public static final int string_7f130023 = 0x7f130023;

  public static final int string_7f130074 = 0x7f130074;

  public static final int string_7f130109 = 0x7f130109;

  public static final int string_7f13016a = 0x7f13016a;

  public static final int string_7f1303cd = 0x7f1303cd;

  public static final int string_7f1304b6 = 0x7f1304b6;

  public static final int string_7f130508 = 0x7f130508;

  public static final int string_7f13056c = 0x7f13056c;

  public static final int string_7f130024 = 0x7f130024;

  public static final int string_7f130075 = 0x7f130075;

  public static final int string_7f13010a = 0x7f13010a;

  public static final int string_7f13016b = 0x7f13016b;

  public static final int string_7f1303ce = 0x7f1303ce;

  public static final int string_7f1304b7 = 0x7f1304b7;

  public static final int string_7f130509 = 0x7f130509;

  public static final int string_7f13056e = 0x7f13056e;

  public static final int string_7f130026 = 0x7f130026;

  public static final int string_7f130076 = 0x7f130076;

  public static final int string_7f13010b = 0x7f13010b;

  public static final int string_7f13016c = 0x7f13016c;

  public static final int string_7f1303cf = 0x7f1303cf;

  public static final int string_7f1304b8 = 0x7f1304b8;

  public static final int string_7f13050a = 0x7f13050a;

  public static final int string_7f13056f = 0x7f13056f;

  public static final int string_7f130027 = 0x7f130027;

  public static final int string_7f130077 = 0x7f130077;

  public static final int string_7f13010c = 0x7f13010c;

  public static final int string_7f13016d = 0x7f13016d;

  public static final int string_7f1303d4 = 0x7f1303d4;

  public static final int string_7f1304b9 = 0x7f1304b9;

  public static final int string_7f13050d = 0x7f13050d;

  public static final int string_7f130570 = 0x7f130570;

  public static final int string_7f13002c = 0x7f13002c;

  public static final int string_7f130078 = 0x7f130078;

  public static final int string_7f13010d = 0x7f13010d;

  /**
   * The fourth position jumps from 0x7f13016d to 0x7f1301a5, skipping 0x16e through 0x1a4 (55
   * values). The neighbouring bands carry on in small steps, so the jump is local to this column.
   */
  public static final int string_7f1301a5 = 0x7f1301a5;

  public static final int string_7f1303d5 = 0x7f1303d5;

  public static final int string_7f1304ba = 0x7f1304ba;

  public static final int string_7f13050e = 0x7f13050e;

  public static final int string_7f130572 = 0x7f130572;

  public static final int string_7f13002d = 0x7f13002d;

  public static final int string_7f130079 = 0x7f130079;

  public static final int string_7f13010e = 0x7f13010e;

  public static final int string_7f1301a6 = 0x7f1301a6;

  public static final int string_7f1303e4 = 0x7f1303e4;

  public static final int string_7f1304bb = 0x7f1304bb;

  public static final int string_7f130511 = 0x7f130511;

  public static final int string_7f130574 = 0x7f130574;

  public static final int string_7f130031 = 0x7f130031;

  public static final int string_7f13007d = 0x7f13007d;

  public static final int string_7f13010f = 0x7f13010f;

  public static final int string_7f1301a7 = 0x7f1301a7;

  public static final int string_7f1303e6 = 0x7f1303e6;

  public static final int string_7f1304be = 0x7f1304be;

  public static final int string_7f130512 = 0x7f130512;

  public static final int string_7f130575 = 0x7f130575;

  public static final int string_7f130032 = 0x7f130032;

  public static final int string_7f13007f = 0x7f13007f;

  public static final int string_7f130110 = 0x7f130110;

  public static final int string_7f1301a8 = 0x7f1301a8;

  public static final int string_7f1303e8 = 0x7f1303e8;

  public static final int string_7f1304bf = 0x7f1304bf;

  public static final int string_7f130513 = 0x7f130513;

  public static final int string_7f130576 = 0x7f130576;

  public static final int string_7f13003c = 0x7f13003c;

  public static final int string_7f130080 = 0x7f130080;

  public static final int string_7f130113 = 0x7f130113;

  public static final int string_7f1301b1 = 0x7f1301b1;

  public static final int string_7f1303e9 = 0x7f1303e9;

  public static final int string_7f1304c0 = 0x7f1304c0;

  public static final int string_7f130515 = 0x7f130515;

  public static final int string_7f130578 = 0x7f130578;

  public static final int string_7f130044 = 0x7f130044;

  public static final int string_7f130081 = 0x7f130081;

  public static final int string_7f130115 = 0x7f130115;

  public static final int string_7f1301b2 = 0x7f1301b2;

  /**
   * The fifth position moves from the 0x3ex run to 0x7f13044a, skipping 0x3ea through 0x449 (96
   * values). From here through the end, that column steps 0x44a, 0x44b, 0x44c and so on.
   */
  public static final int string_7f13044a = 0x7f13044a;

  public static final int string_7f1304c1 = 0x7f1304c1;

  public static final int string_7f130518 = 0x7f130518;

  public static final int string_7f130579 = 0x7f130579;

  public static final int string_7f130046 = 0x7f130046;

  public static final int string_7f130089 = 0x7f130089;

  public static final int string_7f130118 = 0x7f130118;

  public static final int string_7f1301b3 = 0x7f1301b3;

  public static final int string_7f13044b = 0x7f13044b;

  public static final int string_7f1304c2 = 0x7f1304c2;

  public static final int string_7f130519 = 0x7f130519;

  public static final int string_7f13057a = 0x7f13057a;

  public static final int string_7f13004a = 0x7f13004a;

  public static final int string_7f13008b = 0x7f13008b;

  public static final int string_7f13011b = 0x7f13011b;

  public static final int string_7f1301b4 = 0x7f1301b4;

  public static final int string_7f13044c = 0x7f13044c;

  public static final int string_7f1304c3 = 0x7f1304c3;

  public static final int string_7f13051e = 0x7f13051e;

  public static final int string_7f13057b = 0x7f13057b;

  public static final int string_7f13004b = 0x7f13004b;

  public static final int string_7f13008d = 0x7f13008d;

  public static final int string_7f13011e = 0x7f13011e;

  public static final int string_7f1301b5 = 0x7f1301b5;

  public static final int string_7f13044d = 0x7f13044d;

  public static final int string_7f1304c4 = 0x7f1304c4;

  public static final int string_7f130521 = 0x7f130521;

  public static final int string_7f13057c = 0x7f13057c;

  public static final int string_7f13004c = 0x7f13004c;

  public static final int string_7f13008f = 0x7f13008f;

  public static final int string_7f13011f = 0x7f13011f;

  public static final int string_7f1301b7 = 0x7f1301b7;

  public static final int string_7f13044e = 0x7f13044e;

  public static final int string_7f1304c5 = 0x7f1304c5;

  public static final int string_7f130522 = 0x7f130522;

  public static final int string_7f130581 = 0x7f130581;

  /**
   * Looking a constant up by its text, as with Class.getField("string_7f13004d").getInt(null),
   * works because the fields are public and static. For a static field Field.getInt ignores its
   * object argument, which is why null is enough there.
   */
  public static final int string_7f13004d = 0x7f13004d;

  public static final int string_7f130090 = 0x7f130090;

  public static final int string_7f130125 = 0x7f130125;

  public static final int string_7f1301bd = 0x7f1301bd;

  public static final int string_7f13044f = 0x7f13044f;

  public static final int string_7f1304c8 = 0x7f1304c8;

  public static final int string_7f130523 = 0x7f130523;

  public static final int string_7f130583 = 0x7f130583;

  public static final int string_7f13004e = 0x7f13004e;

  public static final int string_7f130092 = 0x7f130092;

  public static final int string_7f130126 = 0x7f130126;

  public static final int string_7f1301c0 = 0x7f1301c0;

  public static final int string_7f130455 = 0x7f130455;

  public static final int string_7f1304c9 = 0x7f1304c9;

  public static final int string_7f130525 = 0x7f130525;

  public static final int string_7f130589 = 0x7f130589;

  public static final int string_7f13004f = 0x7f13004f;

  public static final int string_7f130093 = 0x7f130093;

  public static final int string_7f130127 = 0x7f130127;

  public static final int string_7f1301c2 = 0x7f1301c2;

  public static final int string_7f130456 = 0x7f130456;

  public static final int string_7f1304ca = 0x7f1304ca;

  public static final int string_7f130526 = 0x7f130526;

  public static final int string_7f13058a = 0x7f13058a;

  public static final int string_7f130050 = 0x7f130050;

  public static final int string_7f130094 = 0x7f130094;

  public static final int string_7f130130 = 0x7f130130;

  public static final int string_7f1301cc = 0x7f1301cc;

  public static final int string_7f130457 = 0x7f130457;

  public static final int string_7f1304cd = 0x7f1304cd;

  public static final int string_7f130527 = 0x7f130527;

  public static final int string_7f13058b = 0x7f13058b;

  /**
   * Since every name is "string_" (seven characters) followed by its value in hex,
   * Integer.parseInt(name.substring(7), 16) turns the name into its number. Here "7f130051" parses
   * to 2,131,951,616 + 81 = 2,131,951,697, which fits the positive int range, so parseInt needs no
   * unsigned handling.
   */
  public static final int string_7f130051 = 0x7f130051;

  public static final int string_7f130095 = 0x7f130095;

  public static final int string_7f130134 = 0x7f130134;

  public static final int string_7f1301cd = 0x7f1301cd;

  public static final int string_7f130458 = 0x7f130458;

  public static final int string_7f1304ce = 0x7f1304ce;

  public static final int string_7f130528 = 0x7f130528;

  public static final int string_7f13058c = 0x7f13058c;

  public static final int string_7f130052 = 0x7f130052;

  public static final int string_7f130097 = 0x7f130097;

  public static final int string_7f130136 = 0x7f130136;

  public static final int string_7f1301d3 = 0x7f1301d3;

  public static final int string_7f130459 = 0x7f130459;

  public static final int string_7f1304cf = 0x7f1304cf;

  public static final int string_7f130529 = 0x7f130529;

  public static final int string_7f13058d = 0x7f13058d;

  public static final int string_7f130053 = 0x7f130053;

  public static final int string_7f130098 = 0x7f130098;

  public static final int string_7f130138 = 0x7f130138;

  public static final int string_7f1301d5 = 0x7f1301d5;

  public static final int string_7f13045a = 0x7f13045a;

  public static final int string_7f1304d0 = 0x7f1304d0;

  public static final int string_7f13052c = 0x7f13052c;

  /**
   * The last position reaches 0x7f13058e here, one below 0x7f13058f on the next round. Even so,
   * the full 0x58x–0x59x band is still not contiguous: 0x584 through 0x588 and 0x593, 0x594,
   * 0x597, 0x598 have no field.
   */
  public static final int string_7f13058e = 0x7f13058e;

  public static final int string_7f130054 = 0x7f130054;

  public static final int string_7f1300a3 = 0x7f1300a3;

  public static final int string_7f130139 = 0x7f130139;

  public static final int string_7f1301e3 = 0x7f1301e3;

  public static final int string_7f13045b = 0x7f13045b;

  public static final int string_7f1304d2 = 0x7f1304d2;

  public static final int string_7f13052d = 0x7f13052d;

  public static final int string_7f13058f = 0x7f13058f;

  public static final int string_7f130055 = 0x7f130055;

  public static final int string_7f1300a4 = 0x7f1300a4;

  public static final int string_7f13013a = 0x7f13013a;

  public static final int string_7f1301e5 = 0x7f1301e5;

  public static final int string_7f13045d = 0x7f13045d;

  public static final int string_7f1304d5 = 0x7f1304d5;

  public static final int string_7f13052e = 0x7f13052e;

  public static final int string_7f130590 = 0x7f130590;

  public static final int string_7f130056 = 0x7f130056;

  public static final int string_7f1300ab = 0x7f1300ab;

  public static final int string_7f13013b = 0x7f13013b;

  public static final int string_7f1301ed = 0x7f1301ed;

  public static final int string_7f13045e = 0x7f13045e;

  public static final int string_7f1304db = 0x7f1304db;

  public static final int string_7f13052f = 0x7f13052f;

  /**
   * 0x7f130591 closes the last round. Apart from the constructor, the class ends here, and no
   * shown field refers to another, so the last declaration needs no particular position.
   */
  public static final int string_7f130591 = 0x7f130591;

  /**
   * Private and empty, so the class can't be instantiated from outside, and together with final it
   * can't be subclassed. Every use goes through the static fields, and no instance state can
   * exist.
   */
  private R$string() {}
}
