package ch.abacus.lib.ui.renderer.common;

/**
 * Represents a pairing of a class's bytecodes and its name.
 */
public class HammerClassDescriptor {

    byte[] classBytes;
    String sClassName;

   // any construction of the HammerClassDescriptor object needs both a byte stream (of the bytecodes) and a class name
   public HammerClassDescriptor(byte[] classBytes, String sClassName) {
        this.classBytes = classBytes;
        this.sClassName = sClassName;
    }

}
