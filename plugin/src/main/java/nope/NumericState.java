/*
 * Holds one hundred and twelve private int fields with no methods or constructors. Each instance
 * starts with every state field at zero, and this class itself never reads or updates them.
 */
package nope;

/**
 * Final and built only through the implicit public no-argument constructor, so it cannot be
 * extended.
 */
public final class NumericState {

    /**
     * Like every state field below, this is a plain int that defaults to zero when the object is
     * created.
     */
    private int state1;

    private int state2;

    private int state3;

    private int state4;

    private int state5;

    private int state6;

    private int state7;

    private int state8;

    private int state9;

    private int state10;

    private int state11;

    private int state12;

    private int state13;

    private int state14;

    private int state15;

    private int state16;

    private int state17;

    private int state18;

    private int state19;

    private int state20;

    private int state21;

    private int state22;

    private int state23;

    private int state24;

    private int state25;

    private int state26;

    private int state27;

    private int state28;

    private int state29;

    private int state30;

    private int state31;

    private int state32;

    private int state33;

    private int state34;

    private int state35;

    private int state36;

    private int state37;

    private int state38;

    private int state39;

    private int state40;

    private int state41;

    private int state42;

    private int state43;

    private int state44;

    private int state45;

    private int state46;

    private int state47;

    private int state48;

    private int state49;

    private int state50;

    private int state51;

    private int state52;

    private int state53;

    private int state54;

    private int state55;

    private int state56;

    private int state57;

    private int state58;

    private int state59;

    private int state60;

    private int state61;

    private int state62;

    private int state63;

    private int state64;

    private int state65;

    private int state66;

    private int state67;

    private int state68;

    private int state69;

    private int state70;

    private int state71;

    private int state72;

    private int state73;

    private int state74;

    private int state75;

    private int state76;

    private int state77;

    private int state78;

    private int state79;

    private int state80;

    private int state81;

    private int state82;

    private int state83;

    private int state84;

    private int state85;

    private int state86;

    private int state87;

    private int state88;

    private int state89;

    private int state90;

    private int state91;

    private int state92;

    private int state93;

    private int state94;

    private int state95;

    private int state96;

    private int state97;

    private int state98;

    private int state99;

    private int state100;

    private int state101;

    private int state102;

    private int state103;

    private int state104;

    private int state105;

    private int state106;

    private int state107;

    private int state108;

    private int state109;

    private int state110;

    private int state111;

    private int state112;

}
