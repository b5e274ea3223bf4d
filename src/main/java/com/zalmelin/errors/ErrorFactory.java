/*
 * Declares an empty class that holds no members or behaviour.
 */
package com.zalmelin.errors;

public class ErrorFactory
{
}
