import ch.abacus.lib.ui.renderer.abaRenderer.AbaRenderer;

public class SampleLoader {
	//Jar loader
	private static AbaRenderer m_AbaRenderer = null; 

	public static void main(String[] args) {
		try { 
				m_AbaRenderer = new AbaRenderer("\\abaguibuilder-1.3\\samples\\customer.jar",true,null);

				//Load the forms from the jar
				m_AbaRenderer.load();

				//Render the loaded interface
				m_AbaRenderer.renderInterface();
				
		} catch (Exception e) { 
				e.printStackTrace();
		}
	}
}
