/*
 * Identifies a data source by an optional context and a name; two IDs are equal when both contexts
 * are absent or equal and the names match, and the hash follows the same string form.
 */
package ch.abacus.lib.ui.customizer;

public class CustomizerDataSourceID
{

	private String m_Context;
	private String m_Name;

	public CustomizerDataSourceID(String _context, String _name)
	{
		// An empty context is stored as null, so IDs built with "" and with null have the same
		// context and compare equal.
		if ((_context != null) && (!_context.equals(""))) {
			m_Context = _context;
		}

		m_Name = _name;
	}

	public String getContext()
	{
		return m_Context;
	}
	public String getName()
	{
		return m_Name;
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof CustomizerDataSourceID)) return false;

		CustomizerDataSourceID id = (CustomizerDataSourceID)obj;

		if (m_Context == null) {
			if (id.getContext() != null) return false;
		}
		else {
			if (id.getContext() == null) return false;
			else if (!id.getContext().equals(m_Context)) return false;
		}

		if (!id.getName().equals(m_Name)) return false;

		return true;
	}

	public int hashCode()
	{
		// Hashes the string form, context_name or just the name without a context, so equal IDs
		// always hash alike.
		return toString().hashCode();
	}

	public String toString()
	{
		if (m_Context != null) {
			if (!m_Context.equals("")) return m_Context + "_" + m_Name;
			else return m_Name;
		}
		else return m_Name;
	}

}
