package ch.abacus.lib.ui.renderer.common;

public class MetaArgumentList
{
    MetaParameter[] theArguments=null;
    public int iArgCount=0;

    public MetaArgumentList(int iArgumentCount)
    {
        theArguments=new MetaParameter[iArgumentCount];
        iArgCount=iArgumentCount;
    } //MetaArgumentList


    public boolean setArgument(int iArgument,MetaParameter theData)
    {
        try
        {
            theArguments[iArgument]=theData;
            return true;
        } catch (Exception e)
        { //It is possible to set arguments even on functions with no arguments
            return false;
        }

    } //setArgument

    public Object getArgument(int iArgument)
    {
        return theArguments[iArgument].theValue;
    } //getArgument

} //MetaArgumentList
