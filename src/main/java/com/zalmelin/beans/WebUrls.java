/*
 * Builds HTML for buttons described by XML elements: makeLink wraps an image whose src is
 * /jsp/button in an anchor, and makeHref produces that anchor's href attribute. The element's name
 * picks the href form: a call to the page's sendClose or Ouvre JavaScript function, or a plain URL
 * with query parameters. The element's attributes supply the url, params, target and window
 * options. Button text comes from the Keywords file for the session's locale, read via
 * ConfigManager.
 */
package com.zalmelin.beans;

import com.zalmelin.config.ConfigManager;

import java.io.IOException;
import java.util.Locale;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.jdom.Element;

public class WebUrls {

    /**
     * The locale comes from the session attribute userLocale, or the JVM default when that is
     * absent; any failure reading keywords is swallowed, leaving keywords null and the text
     * parameter empty.
     */
    public static String makeLink(HttpServletRequest request, Element elt, int currentTreeDate, int currentDay, String currentEventId, String currentActivityId, String currentCategoryId, int currentCategoryType, int sessionId, int repetition, String formName, boolean exist) throws IOException {

        HttpSession session = request.getSession();
        ConfigManager config = ConfigManager.getInstance();

        TreeMap<String, String> keywords = null;

        try {
            Locale locale = (Locale) session.getAttribute("userLocale");

            if(null == locale) locale = Locale.getDefault();
            keywords = config.readKeywords("Keywords", locale);
        } catch(Exception e) {}

        final StringBuffer sb = new StringBuffer();

        sb.append("<a ");
        // Arguments go by position: currentTreeDate lands in makeHref's currentDay parameter and
        // currentDay in its currentTreeDate, and the category type moves after repetition. An
        // element name makeHref does not handle gives an empty href, producing a bare <a >.
        sb.append(makeHref(request, elt, currentTreeDate, currentDay, currentEventId, currentActivityId, currentCategoryId, sessionId, repetition, currentCategoryType, formName, exist));
        sb.append("><img src=\"/jsp/button?text=");

        final String imgText = elt.getString("imgText");

        // the button text is only filled in when the keywords could be read
        if(null != keywords) {
            // A key with no keyword shows as @@ followed by the key; imgText "close" with no entry
            // gives "@@close".
            String img = keywords.get(imgText);
            sb.append(null != img ? img : "@@"+imgText);
        }

        sb.append("&red=false&cssClass=");
        sb.append(elt.getString("imgCssClass"));
        sb.append("\"");
        // A targetStandard attribute takes precedence: when it is present but empty no target is
        // written at all, and the target attribute is used only when targetStandard is absent.
        if (elt.hasAttribute("targetStandard") ){
            if (!"".equals(elt.getString("targetStandard"))){
                sb.append(" target=\"");
                sb.append(elt.getString("targetStandard"));
                sb.append("\"");
            }
        }else{
            sb.append(" target=\"");
            sb.append(elt.getString("target"));
            sb.append("\"");
        }

        sb.append("></a>");

        return sb.toString();
    }

    /**
     * Returns the whole href="..." attribute text, or an empty string when the element name is
     * none of closeWindow, openWindow or url.
     */
    public static String makeHref(HttpServletRequest request, Element elt, int currentDay, int currentTreeDate, String currentEventId, String currentActivityId, String currentCategoryId, int sessionId, int repetition, int currentCategoryType, String formName, boolean exist) throws IOException {

        final StringBuffer sb = new StringBuffer();
        
        // sendClose receives the prefixed url, day, tree date, event id, activity id, session and
        // repetition, then the quoted params, target, direct target and form name, and finally
        // exist and open. The event and activity ids are written without quotes.
        if(elt.getName().equals("closeWindow")){
        	sb.append("href=\"");
            sb.append("javascript:sendClose('");
            sb.append(request.getContextPath());
            sb.append("/");
            sb.append(elt.getString("url"));
            sb.append("',");
            sb.append(currentDay);
            sb.append(",");
            sb.append(currentTreeDate);
            sb.append(",");
            sb.append(currentEventId);
            sb.append(",");
            sb.append(currentActivityId);
            sb.append(",");
            sb.append(sessionId);
            sb.append(",");
            sb.append(repetition);
            sb.append(",");
            // params begins with the opening quote, and a true clearTree request parameter appends
            // clearTree=true, joined with & only if the params attribute was non-empty. Example:
            // "mode=2" gives 'mode=2&clearTree=true', and an empty value gives 'clearTree=true'.
            String params = new StringBuffer().append("'").append(elt.getString("params")).toString();
            boolean clearTree = Boolean.parseBoolean(request.getParameter("clearTree"));
            if (clearTree ) {
                if(!params.equals("'")){
                    params += "&clearTree=true";
                }else{
                    params += "clearTree=true";
                }
            }
            sb.append(new StringBuffer().append(params).append("'").toString());
            sb.append(",");

            sb.append("'");            
            if (elt.hasAttribute("targetStandard") ){
                sb.append(elt.getString("targetStandard"));
            }else{
                sb.append(elt.getString("target"));
            }
            sb.append("','");
            if (elt.hasAttribute("targetDirect") ){
                sb.append(elt.getString("targetDirect"));
            }else{
                // Without a targetDirect attribute the literal et is passed.
                sb.append("et");
            }
            
            sb.append("','");
            sb.append(formName);
            sb.append("',");
            sb.append((exist + ""));
            sb.append(",");
            // open defaults to false and, like exist, is written as a bare JavaScript boolean.
            if (elt.hasAttribute("open") ){
                sb.append(elt.getString("open"));
            }else{
                sb.append("false");
            }
            sb.append(")\"");
            
        }else{
        
	        if(elt.getName().equals("openWindow")) {
	
	            sb.append("href=\"");
	            // Ouvre gets the same leading values plus the category id and type, then the
	            // window features toolbar through height, each as a quoted string.
	            sb.append("javascript:Ouvre('");
	            sb.append(request.getContextPath());
	            sb.append("/");
	            sb.append(elt.getString("url")).append("',");
	            sb.append(currentDay).append(",");
	            sb.append(currentTreeDate).append(",");
	            sb.append(currentEventId).append(",");
	            sb.append(currentActivityId).append(",");
	            sb.append(currentCategoryId).append(",");
	            sb.append(currentCategoryType).append(",");
	            sb.append(sessionId).append(",");
	            sb.append(repetition).append(",");
	
	            String params = new StringBuffer().append("'").append(elt.getString("params")).toString();
	            // The clearTree handling is the same as in the closeWindow branch;
	            // Boolean.parseBoolean gives false for a missing parameter.
	            boolean clearTree = Boolean.parseBoolean(request.getParameter("clearTree"));
	            if (clearTree ) {
	                if(!params.equals("'")){
	                    params += "&clearTree=true";
	                }else{
	                    params += "clearTree=true";
	                }
	            }
	            sb.append(new StringBuffer().append(params).append("'").toString()).append(",");
	
	            sb.append("'" + elt.getString("toolbar") + "'").append(",");
	            sb.append("'" + elt.getString("location") + "'").append(",");
	            sb.append("'" + elt.getString("directories") + "'").append(",");
	            sb.append("'" + elt.getString("status") + "'").append(",");
	            sb.append("'" + elt.getString("menubar") + "'").append(",");
	            sb.append("'" + elt.getString("scrollbars") + "'").append(",");
	            sb.append("'" + elt.getString("resizable") + "'").append(",");
	            sb.append("'" + elt.getString("width") + "'").append(",");
	            sb.append("'" + elt.getString("height") + "'").append(")\"");
	        }else{
	        	if(elt.getName().equals("url")) {
		            // A direct link: no slash is inserted after the context path, so the url
		            // attribute supplies its own. currentDay becomes week and currentTreeDate
		            // becomes day; slot is always 0, and the category values are not used.
		            sb.append("href=\"");
		            sb.append(request.getContextPath());
		            sb.append(elt.getString("url"));
		            sb.append("?week=").append(currentDay);
		            sb.append("&day=").append(currentTreeDate);
		            sb.append("&slot=").append(0);
		            sb.append("&eventId=").append(currentEventId);
		            sb.append("&activityId=").append(currentActivityId);
		            sb.append("&sessionId=").append(sessionId);
		            sb.append("&repetition=").append(repetition);
	
		            sb.append("\"");
	            }
	        }
        }
        return sb.toString();
    }

}
