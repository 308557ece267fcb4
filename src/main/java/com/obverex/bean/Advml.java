package com.obverex.bean;

/**
 * A monitor's advml part; it carries no fields of its own.
 */
public class Advml {
}
