/*
 * Collects the method linkages of one class and reports whether any of them has code beyond a
 * stub.
 */
package ch.abacus.lib.ui.renderer.common;

import java.util.ArrayList;

public class ListenerDiscriminator
{
    public ArrayList theMethods=new ArrayList(0);
    public MetaClassDetail theClass;

    public ListenerDiscriminator(MetaClassDetail theClass)
    {

        this.theClass=theClass;
    }

    public void addMethod(MetaMethodLinkage theMethod)
    {
        theMethods.add(theMethod);
    } //addMethod


    public boolean isSpecial()
    {
        for (int i = 0; i < theMethods.size(); i++)
        {
            MetaMethodLinkage theMethodLink=(MetaMethodLinkage)theMethods.get(i);
            // Returns on the first linked method whose code is not a stub; an empty list gives
            // false.
            if (!MetaMethod.IsStub(theMethodLink.theMethod.getCode()))
                return true;
        }

        return false;
    }
} //ListenerDiscriminator
