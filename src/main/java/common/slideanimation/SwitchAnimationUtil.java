/*
 * Holds one animation type constant, HORIZION_RIGHT, and no behaviour.
 */
package common.slideanimation;

public class SwitchAnimationUtil
{
    public enum AnimationType
    {
        HORIZION_RIGHT
    }
}
