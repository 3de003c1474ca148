package ch.abacus.lib.ui.renderer.common;

/**
 * The current language of a MetaProject: 0 German, 1 French, 2 Italian, 3 English, the slots of a
 * MetaPropertyValueEx.
 */
public class MetaLanguage
{
    public int theLanguage = 0;
}
