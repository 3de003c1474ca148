/*
 * Contract for generators that turn project metadata (MetaProject, MetaObject, MetaProperty,
 * MetaParameter with its MetaPropertyDescriptor) into source text, with every generation method
 * able to throw HammerException. Property and parameter code comes back as strings, while
 * generateObjectCode and generateProjectCode return nothing, so their output is reached only
 * through the declaration and assignment buffer accessors, the BufferCollection and
 * getFormattedSource. An implementation is bound to a ProjectDocument through its getter and
 * setter, and reset is declared for clearing generator state between runs.
 */
package ch.abacus.lib.ui.renderer.common.generator;

import ch.abacus.lib.ui.renderer.common.MetaObject;
import ch.abacus.lib.ui.renderer.common.MetaParameter;
import ch.abacus.lib.ui.renderer.common.MetaProject;
import ch.abacus.lib.ui.renderer.common.MetaProperty;
import ch.abacus.lib.ui.renderer.common.MetaPropertyDescriptor;
import ch.abacus.lib.ui.renderer.common.ProjectDocument;

public interface ProjectCodeGenerator {
  // --- Public Property Accessors ---

  public ProjectDocument getProjectDocument();

  public void setProjectDocument(ProjectDocument document);

  // --- Public Methods ---
  public void generateObjectCode(MetaObject p)
      throws ch.abacus.lib.ui.renderer.common.HammerException;

  public String generatePropertyCode(MetaProperty p)
      throws ch.abacus.lib.ui.renderer.common.HammerException;

  public String generateParameterCode(MetaParameter metaParam,
      MetaPropertyDescriptor desc)
      throws ch.abacus.lib.ui.renderer.common.HammerException;

  /**
   * sGeneratePackage is passed beside the project, so a generator is told the target package per
   * call rather than reading it from the document.
   */
  public void generateProjectCode(String sGeneratePackage, final MetaProject p)
      throws ch.abacus.lib.ui.renderer.common.HammerException;

  public String getDeclarationBuffer();

  public String getAssignmentBuffer();

  public BufferCollection getBufferCollection();

  public void setAssignmentBuffer(String value);

  public void setDeclarationBuffer(String value);

  public String getFormattedSource();

  public void reset();
}
