/*
 * Contract for objects that write their code under a given identifier; any Throwable may escape.
 */
package ch.abacus.lib.ui.renderer.common;

interface UIFactoryCodeGeneration {
	void generateCode(UIFactoryCodeGenerator codeOutput, String sObjectIdentifier) throws Throwable;
}
