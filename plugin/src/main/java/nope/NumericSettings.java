/*
 * Holds one hundred and twelve private int fields and declares no methods or constructors. Every
 * value starts at zero, and nothing inside this class reads or assigns any of them.
 */
package nope;

/**
 * Final with only the implicit public no-argument constructor, so an instance is always created
 * with all fields at their default.
 */
public final class NumericSettings {

    /**
     * Like every value field below, this is an int that Java initialises to zero and that no code
     * in this class changes.
     */
    private int value1;

    private int value2;

    private int value3;

    private int value4;

    private int value5;

    private int value6;

    private int value7;

    private int value8;

    private int value9;

    private int value10;

    private int value11;

    private int value12;

    private int value13;

    private int value14;

    private int value15;

    private int value16;

    private int value17;

    private int value18;

    private int value19;

    private int value20;

    private int value21;

    private int value22;

    private int value23;

    private int value24;

    private int value25;

    private int value26;

    private int value27;

    private int value28;

    private int value29;

    private int value30;

    private int value31;

    private int value32;

    private int value33;

    private int value34;

    private int value35;

    private int value36;

    private int value37;

    private int value38;

    private int value39;

    private int value40;

    private int value41;

    private int value42;

    private int value43;

    private int value44;

    private int value45;

    private int value46;

    private int value47;

    private int value48;

    private int value49;

    private int value50;

    private int value51;

    private int value52;

    private int value53;

    private int value54;

    private int value55;

    private int value56;

    private int value57;

    private int value58;

    private int value59;

    private int value60;

    private int value61;

    private int value62;

    private int value63;

    private int value64;

    private int value65;

    private int value66;

    private int value67;

    private int value68;

    private int value69;

    private int value70;

    private int value71;

    private int value72;

    private int value73;

    private int value74;

    private int value75;

    private int value76;

    private int value77;

    private int value78;

    private int value79;

    private int value80;

    private int value81;

    private int value82;

    private int value83;

    private int value84;

    private int value85;

    private int value86;

    private int value87;

    private int value88;

    private int value89;

    private int value90;

    private int value91;

    private int value92;

    private int value93;

    private int value94;

    private int value95;

    private int value96;

    private int value97;

    private int value98;

    private int value99;

    private int value100;

    private int value101;

    private int value102;

    private int value103;

    private int value104;

    private int value105;

    private int value106;

    private int value107;

    private int value108;

    private int value109;

    private int value110;

    private int value111;

    private int value112;

}
