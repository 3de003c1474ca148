/*
 * Callback interface that is handed one MetaObject per call.
 */
package ch.abacus.lib.ui.renderer.common;

public interface EnumerateProjectMetaObjectInterface
  {
  void callbackProjectMetaObject(MetaObject theMetaObject);
  }
