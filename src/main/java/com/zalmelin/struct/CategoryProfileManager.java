/*
 * Reads the "Category" XML configuration when constructed and turns each category element into a
 * CategoryProfile stored in a lazily created array of eight slots. Outside callers use 1-based
 * category numbers, which are shifted to 0-based slots. Lookups create an empty default profile
 * for any slot not yet filled, and can merge several categories' profiles or tabs. Two maps of
 * per-category limits and constraints are built on first request and cached.
 */
package com.zalmelin.struct;

import com.zalmelin.config.ConfigManager;
import com.zalmelin.log.Category;
import com.zalmelin.properties.ServerProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * <p>
 * CategoryProfileManager is responsible of loading and parsing tabs profiles.
 * </p>
 * <p>
 * In addition, this manager provides class to grabbing category profile.
 * </p>
 */
public final class CategoryProfileManager implements Serializable
{
    private static final Category LOG = Category.getInstance("com.zalmelin.struct.CategoryProfileManager");
    private static final long serialVersionUID = 520L;

    /** Categories file name */
    private final static String XMLFILE = "Category";
    
    // XML markers
    private static final String ROOT_CATEGORIES = "categories";
    private static final String ELT_CATEGORY = "category";
    private static final String ELT_PARTICIPANT = "participant";
    private static final String ELT_SET = "set";
    private static final String ELT_CHECK_CONSTRAINT = "checkConstraints";
    private static final String ELT_TABS = "tabs";
    
    private static final String ATTR_TYPE = "type";
    private static final String ATTR_SAMEAS = "sameas";
    private static final String ATTR_IMPOSED = "imposed";
    private static final String ATTR_CHOOSEN = "choosen";
    private static final String ATTR_CONTINUITY = "continuity";
    private static final String ATTR_WORKFLOW = "workflow";
    private static final String ATTR_MEMBER = "member";
    private static final String ATTR_CONTAINER = "container";
    private static final String ATTR_ALLOW_MULTIPLE_SELECTION = "allowMultipleSelection";
    private static final String ATTR_MAX_MEMBERS_LIMIT = "maxMembersLimit";
    
    private static final String ATTR_TYPE_CONSTRAINT = "types";

    /** Category profile array */
    private CategoryProfile[] categoryArray = null;
    private HashMap<Integer, Integer> mapMaxMembersLimit;
    private HashMap<Integer, List<String>> mapCheckConstraints;
    
    /**
     * Loads and parses the categories file.
     */
    public CategoryProfileManager()
    {
        try
        {
            // Any failure while reading or parsing is only logged. The manager keeps whatever
            // categories were parsed before the error, and later lookups return default profiles
            // for the rest.
            parseElements(ConfigManager.getInstance().readXmlFile(XMLFILE));
        }
        catch (Exception e)
        {
            LOG.error(e);
        }
    }

    /**
     * Retrieves a category profile, creating it if needed.
     * @param category zero-based category index
     */
    private CategoryProfile getCategory(final int category)
    {
        // The array size is fixed at 8, so category numbers outside 1..8 give indexes outside 0..7
        // and throw ArrayIndexOutOfBoundsException. Empty slots are filled with a new default
        // profile, so no slot is ever returned as null.
        if (null == categoryArray) categoryArray = new CategoryProfile[8];
        if (null == categoryArray[category]) categoryArray[category] = new CategoryProfile();
        return categoryArray[category];
    }
    
    /**
     * Parses categories element
     * @param rootElement root element of the categories file
     */
    private void parseElements(final Element rootElement)
    {
        // A missing root, or a root with another name (compared case-insensitively), leaves every
        // category at its defaults.
        if (null != rootElement && rootElement.getName().equalsIgnoreCase(ROOT_CATEGORIES))
        {
            List list = rootElement.getChildren(ELT_CATEGORY);
            for (Element elt : (List<Element>) list)
            {
                final int category = elt.getInt(ATTR_TYPE);
                final int sameas = elt.getInt(ATTR_SAMEAS);
                
                // An alias copies the referenced profile as it stands at this point in the file.
                // If the source category appears later, or its settings change afterwards, the
                // alias keeps the defaults or the earlier values.
                if (-1 != sameas)
                {
                    getCategoryProfile(category).initWith(getCategoryProfile(sameas));
                    // The child elements of an aliased category are never read.
                    continue;
                }
                
                CategoryProfile profile = getCategoryProfile(category);
                
                // Child elements are read in document order; unknown names are ignored, and a
                // repeated element of the same kind overwrites the earlier values.
                for (Iterator iterCat = elt.children(); iterCat.hasNext();)
                {
                    Element eltData = (Element)iterCat.next();
                
                    if (eltData.getName().equalsIgnoreCase(ELT_PARTICIPANT))
                    {
                        // The fallback values passed here match the field initializers in
                        // CategoryProfile.
                        profile.setChoosenValue(eltData.getBoolean(ATTR_CHOOSEN, true));
                        profile.setContinuityValue(eltData.getBoolean(ATTR_CONTINUITY, false));
                        profile.setImposedValue(eltData.getBoolean(ATTR_IMPOSED, true));
                        profile.setWorkflowValue(eltData.getBoolean(ATTR_WORKFLOW, true));
                    }
                    else if (eltData.getName().equalsIgnoreCase(ELT_SET))
                    {
                        profile.setSetMemberValue(eltData.getBoolean(ATTR_MEMBER, true));
                        profile.setSetContainerValue(eltData.getBoolean(ATTR_CONTAINER, true));
                        profile.setAllowMultipleSelection(eltData.getBoolean(ATTR_ALLOW_MULTIPLE_SELECTION,true));
                        // The fallback -1 keeps the unlimited meaning used by
                        // CategoryProfile.merge.
                        profile.setMaxMembersLimit(eltData.getInt(ATTR_MAX_MEMBERS_LIMIT, -1));
                    }
                    else if (eltData.getName().equalsIgnoreCase(ELT_CHECK_CONSTRAINT))
                    {
                        // Comma-separated names, each trimmed; for example, "a, b" gives [a, b]
                        // and "a,,b" gives [a, "", b]. A later checkConstraints element replaces
                        // the earlier list.
                        String[] tabType = eltData.getString(ATTR_TYPE_CONSTRAINT).split(",");
                        List<String> list2 = new ArrayList<String>();
                        for(String type : tabType)
                        {
                            list2.add(type.trim());
                            
                        }
                        profile.setCheckContraints(list2);
                    }
                    else if (eltData.getName().equalsIgnoreCase(ELT_TABS))
                    {
                        // Every child element of the tabs element becomes a TabProfile, appended
                        // in document order.
                        for (Element tab : (List<Element>) eltData.getChildren())
                        {
                            profile.addTab(tab);
                        }
                    }
                }
            }
        }
    }
    
    /** 
     * Returns CategoryProfile given category id
     * @param category id
     * @return CategoryProfile corresponding to given id
     */
    public CategoryProfile getCategoryProfile(final int category)
    {
        // Shifts the 1-based number to its array slot, so category 1 is read from slot 0.
        return getCategory(category - 1);
    }
    
    /**
     * Merges several CategoryProfile.
     * @param categories categories numbers
     * @return CategoryProfile which is the merge of the corresponding profiles
     */
    public CategoryProfile getCategoryProfile(final int[] categories)
    {
        // Profiles are gathered in the order of the given numbers, which decides the tab order of
        // the merge. An empty array yields null, and a single number returns the stored profile
        // itself.
        ArrayList list = new ArrayList();
        for (int i = 0; i < categories.length; i++)
            list.add(getCategory(categories[i] - 1));
        return CategoryProfile.merge(list);
    }

    /**
     * Retrieves a TabProfile by a category identifier and tab identifier
     * @param category category identifier
     * @param tabId tab identifier
     * @return TabProfile which profile matches id
     */
    public TabProfile getTabProfile(final int category, final String tabId)
    {
        // Returns null when the category has no tab with that id.
        return getCategory(category - 1).getTabById(tabId);
    }
    
    /**
     * Merges several TabProfile.
     * @param categories categories numbers
     * @param tabId tab identifier
     * @return TabProfile corresponding to given id
     */
    public TabProfile getTabProfile(final int[] categories, final String tabId)
    {
        ArrayList list = new ArrayList();
        for (int i = 0; i < categories.length; i++)
            list.add(getCategory(categories[i] - 1).getTabById(tabId));
        return TabProfile.merge(list);
    }
    
    public HashMap<Integer, Integer> getMaxMembersLimitByCategoryMap()
    {
        // Built once, covering categories 1 through the configured category count. If every limit
        // is -1, the cache is reset to null, so callers get null and the map is rebuilt on the
        // next call. For example, limits -1 and 4 give {1=-1, 2=4}.
        if (null == mapMaxMembersLimit)
        {
            mapMaxMembersLimit = new HashMap<Integer, Integer>();
            boolean isNoLimit = true;

            final int NB_CATEGORIES = 
                ConfigManager.getInstance().getIntProperty(ServerProperty.NB_CATEGORIES);
            int maxMembersLimit;
            for (int i = 1; i < NB_CATEGORIES + 1; i++)
            {
                maxMembersLimit = getCategoryProfile(i).getMaxMembersLimit();
                if(maxMembersLimit != -1)
                {
                    isNoLimit = false;
                }
                mapMaxMembersLimit.put(i, maxMembersLimit);
            }

            if(isNoLimit)
            {
                mapMaxMembersLimit = null;
            }
        }
        
        return mapMaxMembersLimit;
    }
    
    public HashMap<Integer, List<String>> getMapCheckConstraints()
    {
        if (null == mapCheckConstraints)
        {
            // Only categories with a non-null constraint list are entered. Unlike the limit map,
            // an empty result stays cached and is returned as an empty map.
            mapCheckConstraints = new HashMap<Integer, List<String>>();

            final int NB_CATEGORIES = 
                ConfigManager.getInstance().getIntProperty(ServerProperty.NB_CATEGORIES);

            List<String> checkConstraints;
            for (int i = 1; i < NB_CATEGORIES + 1; i++)
            {
                checkConstraints = getCategoryProfile(i).getCheckConstraints();
                if(null != checkConstraints)
                {
                    mapCheckConstraints.put(i, checkConstraints);
                }
            }
        }
        
        return mapCheckConstraints;
    }
}
