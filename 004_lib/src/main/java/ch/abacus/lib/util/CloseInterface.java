/*
 * Declares a single parameterless close operation for implementors.
 */
package ch.abacus.lib.util;

public interface CloseInterface
{
	void close();
}
