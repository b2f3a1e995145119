/*
 * Declares an empty public class with no fields or methods.
 */
package ru.zaltabex.xfityuzh;

public class DataBindingTriggerClass {

}
