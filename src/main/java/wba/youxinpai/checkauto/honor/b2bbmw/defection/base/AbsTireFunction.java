/*
 * Tire photo helper that wraps another ITireFunction and forwards each check flag to it. It also
 * maps a wheel position plus a photo kind to a numeric picture id. The constructor's tag is kept
 * as the position, and getPicId ORs that position with the requested kind and looks the result up
 * in a fixed table.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.defection.base;

public class AbsTireFunction implements IDefectionViewFunction.ITireFunction {

    /**
     * Wheel positions occupy bits 8 to 11 and photo kinds occupy bits 0 to 3, so OR-ing one of
     * each gives a distinct switch key.
     */
    public static final int LF = 0x0100;
    public static final int RF = 0x0400;
    public static final int LB = 0x0200;
    public static final int RB = 0x0800;
    public static final int TIRE_MODE = 0x0002;
    public static final int DATE_Of_PRODUCTION = 0x0001;
    /**
     * TIRE_STAR (0x9 = 0x1|0x8) and DRAKE_DISC_THICKNESS (0xF, all four low bits) overlap other
     * kinds, so each lookup passes one kind constant, never a combination of kinds.
     */
    public static final int TIRE_STAR = 0x0009;
    public static final int TREAD_DEPTH = 0x0004;
    public static final int FRICTION_PLATE_THICKNESS = 0x0008;
    public static final int DRAKE_DISC_THICKNESS = 0x000F;
    private final int type;
    private IDefectionViewFunction.ITireFunction mITireFunction;


    public AbsTireFunction(int tag, IDefectionViewFunction.ITireFunction mITireFunction) {
        this.type = tag;
        this.mITireFunction = mITireFunction;
    }

    public int getType() {
        return type;
    }

    /**
     * Example: type RF (0x0400) with tag TREAD_DEPTH (0x0004) gives 0x0404, which matches RF |
     * TREAD_DEPTH and returns 262. A tag of 0, or a mix such as DATE_Of_PRODUCTION | TIRE_MODE,
     * matches no case and yields -1.
     */
    public int getPicId(int tag) {
        switch (type | tag) {
            case (LF | DATE_Of_PRODUCTION):
                return 247;
            case (LF | TIRE_MODE):
                return 248;
            case (LF | TREAD_DEPTH):
                return 261;
            case (LF | FRICTION_PLATE_THICKNESS):
                return 267;
            case (LF | DRAKE_DISC_THICKNESS):
                return 271;
            case (LB | DATE_Of_PRODUCTION):
                return 255;
            case (LB | TIRE_MODE):
                return 256;
            case (LB | TREAD_DEPTH):
                return 263;
            case (LB | FRICTION_PLATE_THICKNESS):
                return 269;
            case (LB | DRAKE_DISC_THICKNESS):
                return 273;
            case (RF | DATE_Of_PRODUCTION):
                return 251;
            case (RF | TIRE_MODE):
                return 252;
            case (RF | TREAD_DEPTH):
                return 262;
            case (RF | FRICTION_PLATE_THICKNESS):
                return 268;
            case (RF | DRAKE_DISC_THICKNESS):
                return 272;
            case (RB | DATE_Of_PRODUCTION):
                return 258;
            case (RB | TIRE_MODE):
                return 259;
            case (RB | TREAD_DEPTH):
                return 264;
            case (RB | FRICTION_PLATE_THICKNESS):
                return 270;
            case (RB | DRAKE_DISC_THICKNESS):
                return 274;
            case (LF | TIRE_STAR):
                return 246;
            case (LB | TIRE_STAR):
                return 254;
            case (RF | TIRE_STAR):
                return 250;
            case (RB | TIRE_STAR):
                return 257;
        }
        return -1;
    }

    /**
     * Each flag method from here down forwards to the wrapped function given at construction.
     */
    @Override
    public boolean dateOfProduction() {
        return mITireFunction.dateOfProduction();
    }

    @Override
    public boolean tireMode() {
        return mITireFunction.tireMode();
    }

    @Override
    public boolean treadDepth() {
        return mITireFunction.treadDepth();
    }

    @Override
    public boolean frictionPlateThickness() {
        return mITireFunction.frictionPlateThickness();
    }

    @Override
    public boolean drakeDiscThickness() {
        return mITireFunction.drakeDiscThickness();
    }

    @Override
    public boolean tireStar() {
        return mITireFunction.tireStar();
    }

}
