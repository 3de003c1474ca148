/*
 * Holds a broadcaster head and a metadata provider when given. CreateUI builds one with a null
 * head. The code string fields and objMetaObject start as null.
 */
package ch.abacus.lib.ui.renderer.common;

@SuppressWarnings("unchecked")
public class UIFactoryComponentFactory {

	String                              sPreConstructionCode = null;
	String                              sConstructorParamList = null;
	String                              sPostConstructionCode = null;
	UIFactoryBroadcaster               BroadcasterHead = null;
	MetadataProvider                    factoryMetadata = null;
	Object                              objMetaObject = null;

	public UIFactoryComponentFactory()
	{
		super();
	}

	public UIFactoryComponentFactory(UIFactoryBroadcaster theBroadcasterHead, MetadataProvider theFactoryMetadata)
	{
		super();
		BroadcasterHead = theBroadcasterHead;
		factoryMetadata = theFactoryMetadata;
	}
}
