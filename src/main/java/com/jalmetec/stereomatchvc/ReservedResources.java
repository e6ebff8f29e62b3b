/*
 * Declares an empty final class that holds no members.
 */
package com.jalmetec.stereomatchvc;

public final class ReservedResources 
{
}
