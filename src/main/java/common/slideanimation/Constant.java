/*
 * Holds a mutable, process-wide slide animation type, initially HORIZION_RIGHT.
 */
package common.slideanimation;

public class Constant
{
    public static SwitchAnimationUtil.AnimationType mType = SwitchAnimationUtil.AnimationType.HORIZION_RIGHT;
}
