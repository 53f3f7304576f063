/*
 * Lists four display kinds; the enum has no fields or behaviour.
 */
package common.application;

public enum ViewType {
    Simple_Text, Simple_Text_Count, Get_Direction, NearBy
}
