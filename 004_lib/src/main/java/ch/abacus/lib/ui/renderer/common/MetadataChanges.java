/*
 * Ordered list of one version's change records, addressed by zero-based index.
 */
package ch.abacus.lib.ui.renderer.common;

import java.util.ArrayList;

public class MetadataChanges
{
	private ArrayList changes = new ArrayList(0);
	
	public void addChange(MetadataChange theChange)
	{
		changes.add(theChange);
	}
	
	public int getChangeCount()
	{
		return changes.size();
	}
	
	public MetadataChange getChange(int iChange)
	{
		return (MetadataChange) changes.get(iChange);
	}
}
