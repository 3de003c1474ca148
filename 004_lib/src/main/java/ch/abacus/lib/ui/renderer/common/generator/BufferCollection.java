/*
 * Plain holder of named string buffers for code generation, each public, starting as an empty
 * string and read or replaced directly by callers, since the class has no methods to join or clear
 * them.
 */
package ch.abacus.lib.ui.renderer.common.generator;

public class BufferCollection {
  public String sDeclBuffer = "";
  public String sAssignmentBuffer = "";
  public String sAttachmentBuffer = "";

  public String sPropertyBuffer = "";
  public String sPropertyMethodBuffer = "";
  public String sAccessorBuffer = "";

  public String sImportBuffer = "";
  public String sEventClassBuffer = "";

  public String sAssignmentBuffer1 = "";
  public String sAssignmentBuffer2 = "";
  public String sAssignmentBuffer3 = "";
  public String sAppendedClassBuffer = "";

}
