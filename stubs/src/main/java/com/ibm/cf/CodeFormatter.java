package com.ibm.cf;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * Stand-in for an outside Java source formatter that no package registry serves. It re-indents
 * the source by block depth: every line is trimmed and indented by four spaces for each brace
 * block it stands in; braces inside strings, character literals and comments do not count.
 */
public class CodeFormatter {

    private static final String INDENT = "    ";

    public CodeFormatter() {
    }

    public void formatCode(Reader in, Writer out) {
        BufferedReader theReader = new BufferedReader(in);
        PrintWriter theWriter = new PrintWriter(out);
        int iDepth = 0;
        boolean bInComment = false;
        try {
            for (String sLine = theReader.readLine(); sLine != null; sLine = theReader.readLine()) {
                String sTrimmed = sLine.trim();
                if (sTrimmed.length() == 0) {
                    theWriter.print("\n");
                    continue;
                }
                // closing braces at the start of the line belong to the outer level already
                int iLeading = 0;
                while (!bInComment && iLeading < sTrimmed.length() && sTrimmed.charAt(iLeading) == '}') {
                    iLeading++;
                }
                int iLevel = Math.max(0, iDepth - iLeading);
                for (int i = 0; i < iLevel; i++) {
                    theWriter.print(INDENT);
                }
                theWriter.print((bInComment && sTrimmed.startsWith("*") ? " " : "") + sTrimmed + "\n");

                char cQuote = 0;
                for (int i = 0; i < sTrimmed.length(); i++) {
                    char c = sTrimmed.charAt(i);
                    char cNext = i + 1 < sTrimmed.length() ? sTrimmed.charAt(i + 1) : 0;
                    if (bInComment) {
                        if (c == '*' && cNext == '/') {
                            bInComment = false;
                            i++;
                        }
                    } else if (cQuote != 0) {
                        if (c == '\\') {
                            i++;
                        } else if (c == cQuote) {
                            cQuote = 0;
                        }
                    } else if (c == '"' || c == '\'') {
                        cQuote = c;
                    } else if (c == '/' && cNext == '/') {
                        break;
                    } else if (c == '/' && cNext == '*') {
                        bInComment = true;
                        i++;
                    } else if (c == '{') {
                        iDepth++;
                    } else if (c == '}') {
                        iDepth = Math.max(0, iDepth - 1);
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        theWriter.flush();
    }
}
