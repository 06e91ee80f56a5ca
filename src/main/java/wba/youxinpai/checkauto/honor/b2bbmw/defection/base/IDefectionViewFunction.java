/*
 * Groups the small callback interfaces that views register with the controller. Their yes/no
 * answers decide which photos the controller's isFas checks require.
 */
package wba.youxinpai.checkauto.honor.b2bbmw.defection.base;

public interface IDefectionViewFunction {

    interface INormalCheckFunction {
        boolean isNormal();
    }

    interface ITireTreadFunction {
        boolean front();

        boolean back();
    }

    interface ITireFunction {
        boolean dateOfProduction();

        boolean tireMode();

        boolean treadDepth();

        boolean frictionPlateThickness();

        boolean drakeDiscThickness();

        boolean tireStar();
    }

    interface IKeyCheckFunction {
        boolean isNormal();
    }

    /**
     * Adds nothing to INormalCheckFunction and only gives the lock registration its own type.
     */
    interface ILockCheckFunction extends INormalCheckFunction {

    }

}
