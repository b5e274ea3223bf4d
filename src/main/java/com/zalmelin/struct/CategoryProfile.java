/*
 * Holds one category's participant and set flags, a member limit, optional constraint names and an
 * ordered list of tab profiles. CategoryProfileManager fills instances from XML through the
 * protected setters and addTab, or copies one with initWith. merge folds several profiles into
 * one: every flag is AND-ed, the smallest non-negative limit is kept, the constraint lists are
 * united, and only tabs found in every profile are kept, each merged through TabProfile.merge.
 */
package com.zalmelin.struct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * <p>
 * Category Profile contains global definitions of a category.
 * </p>
 * <p>
 * This profile holds the tab profile list.
 * </p>
 */
public final class CategoryProfile implements Serializable
{
    private static final long serialVersionUID = 520L;
    
    private boolean choosenAvailable = true;
    private boolean imposedAvailable = true;
    private boolean workflowAvailable = true;
    private boolean setMemberAvailable = true;
    private boolean setContainerAvailable = true;
    private boolean allowMultipleSelection = true;
    /**
     * -1 stands for no limit, and merge treats any negative value the same way.
     */
    private int maxMembersLimit = -1;
    /**
     * Stays null until constraints are set, and merge keeps null only when no input profile has
     * constraints.
     */
    private List<String> checkConstraints;
    private boolean continuitySelected = false;

    /**
     * Holds TabProfile elements in insertion order, which is also the order iterTabs returns them
     * in.
     */
    private List tabs = new ArrayList();

    /**
     * Package-private, so instances come only from this package. All flags start true except
     * continuity, which starts false.
     */
    CategoryProfile()
    {
    }
    
    /**
     * Copies every scalar setting. The constraint list reference and the TabProfile objects are
     * shared with the source; only the tab list container is new, so later addTab calls on either
     * profile do not affect the other.
     */
    public void initWith(final CategoryProfile profile)
    {
        this.choosenAvailable = profile.isChoosenAvailable();
        this.imposedAvailable = profile.isImposedAvailable();
        this.workflowAvailable = profile.isWorkflowAvailable();
        this.setMemberAvailable = profile.isSetMemberAvailable();
        this.setContainerAvailable = profile.isSetContainerAvailable();
        this.allowMultipleSelection = profile.allowMultipleSelection();
        this.maxMembersLimit = profile.getMaxMembersLimit();
        this.checkConstraints = profile.getCheckConstraints();
        this.continuitySelected = profile.isContinuitySelected();

        this.tabs = new ArrayList();
        
        for (Iterator iter = profile.iterTabs(); iter.hasNext();)
        {
            TabProfile tabProfile = (TabProfile)iter.next();
            this.tabs.add(tabProfile);
        }
    }
    
    protected void setChoosenValue(final boolean choosen)
    {
        this.choosenAvailable = choosen;
    }
    
    protected void setContinuityValue(final boolean continuitySelected)
    {
        this.continuitySelected = continuitySelected;
    }
    
    protected void setImposedValue(final boolean imposed)
    {
        this.imposedAvailable = imposed;
    }
    
    protected void setWorkflowValue(final boolean workflow)
    {
        this.workflowAvailable = workflow;
    }
    
    protected void setSetMemberValue(final boolean setMember)
    {
        this.setMemberAvailable = setMember;
    }
    
    protected void setSetContainerValue(final boolean setContainer)
    {
        this.setContainerAvailable = setContainer;
    }
    
    protected void setAllowMultipleSelection(final boolean allowMultipleSelection)
    {
        this.allowMultipleSelection = allowMultipleSelection;
    }
    
    protected void setMaxMembersLimit(final int maxMembersLimit)
    {
        this.maxMembersLimit = maxMembersLimit;
    }
    
    public void setCheckContraints(final List<String> checkConstraints)
    {
        this.checkConstraints = checkConstraints;
    }
        
    /**
     * Wraps the XML element in a new TabProfile and appends it after the existing tabs.
     */
    protected void addTab(final Element element)
    {
        addTab(new TabProfile(element));
    }
    
    private void addTab(final TabProfile profile)
    {
        tabs.add(profile);
    }
    
    public Iterator iterTabs()
    {
        return tabs.iterator();
    }
    
    public boolean isChoosenAvailable()
    {
        return choosenAvailable;
    }
    
    public boolean isContinuitySelected()
    {
        return continuitySelected;
    }

    public boolean isImposedAvailable()
    {
        return imposedAvailable;
    }
    
    public boolean isWorkflowAvailable()
    {
        return workflowAvailable;
    }
    
    public boolean isSetMemberAvailable()
    {
        return setMemberAvailable;
    }
    
    public boolean isSetContainerAvailable()
    {
        return setContainerAvailable;
    }
    
    public boolean allowMultipleSelection()
    {
        return allowMultipleSelection;
    }

    public int getMaxMembersLimit()
    {
        return maxMembersLimit;
    }
    
    public List<String> getCheckConstraints()
    {
        return checkConstraints;
    }
    
    /**
     * Retrieves tab profile by tab's identifier
     * @param id tab identifier
     */
    protected TabProfile getTabById(final String id)
    {
        // Linear search comparing ids case-insensitively; it returns the first match or null. A
        // null id throws NullPointerException because equalsIgnoreCase is called on it.
        for (int i = 0; i < tabs.size(); i++)
        {
            TabProfile profile = (TabProfile)tabs.get(i);
            if (id.equalsIgnoreCase(profile.getId())) return profile;
        }
        return null;
    }
    
    /**
     * Merge several category profiles
     * @param list list of category
     * @return a new category profile (result of merge)
     */
    public static CategoryProfile merge(final ArrayList list)
    {
        // An empty list yields null, and a one-element list returns that same instance rather than
        // a merged copy, so callers share it with its source.
        if (0 == list.size()) return null;
        if (1 == list.size()) return (CategoryProfile)list.get(0);

        CategoryProfile cat = (CategoryProfile)list.get(0);
        boolean choosen = cat.isChoosenAvailable();
        boolean continuity = cat.isContinuitySelected();
        boolean imposed = cat.isImposedAvailable();
        boolean workflow = cat.isWorkflowAvailable();
        boolean setMember = cat.isSetMemberAvailable();
        boolean setContainer = cat.isSetContainerAvailable();
        boolean allowMultipleSelection = cat.allowMultipleSelection();
        int maxMembersLimit = cat.getMaxMembersLimit();
        // The copy lets the union below add entries without changing the first profile's own list.
        List<String> checkConstraints = null == cat.getCheckConstraints() ? null : new ArrayList<String>(cat.getCheckConstraints());
        

        for (int i = 1; i < list.size(); i++)
        {
            CategoryProfile other = (CategoryProfile)list.get(i);
            // A flag stays true only when every profile has it true.
            choosen &= other.isChoosenAvailable();
            continuity &= other.isContinuitySelected();
            imposed &= other.isImposedAvailable();
            workflow &= other.isWorkflowAvailable();
            setMember &= other.isSetMemberAvailable();
            setContainer &= other.isSetContainerAvailable();
            allowMultipleSelection &= other.allowMultipleSelection();
            int otherLimit = other.getMaxMembersLimit();
            // Negative limits are ignored and the lowest non-negative one wins. For example,
            // limits -1, 5, 3 give 5 at the second profile (the current value is negative) and 3
            // at the third (3 < 5).
            if (otherLimit >= 0 && (maxMembersLimit < 0 || otherLimit < maxMembersLimit)) maxMembersLimit = otherLimit;
            if (null != other.getCheckConstraints())
            {
                if (null == checkConstraints) checkConstraints = new ArrayList<String>();
                for (String constraint : other.getCheckConstraints())
                {
                    // Union in first-seen order with duplicates skipped; for example, [a] and [a,
                    // b] give [a, b].
                    if (!checkConstraints.contains(constraint)) checkConstraints.add(constraint);
                }
            }
        }
        
        CategoryProfile result = new CategoryProfile();
        result.setChoosenValue(choosen);
        result.setContinuityValue(continuity);
        result.setImposedValue(imposed);
        result.setWorkflowValue(workflow);
        result.setSetMemberValue(setMember);
        result.setSetContainerValue(setContainer);
        result.setAllowMultipleSelection(allowMultipleSelection);
        result.setMaxMembersLimit(maxMembersLimit);
        result.setCheckContraints(checkConstraints);
        
        // Only tabs present in every profile are kept
        Iterator iter = cat.iterTabs();
        // Only the first profile's tabs drive the loop, so a tab missing from it is dropped even
        // when every other profile has it, and the result keeps the first profile's tab order.
        while (iter.hasNext())
        {
            boolean available = true;
            TabProfile tab = (TabProfile)iter.next();
            List tabList = new ArrayList();
            // The list holds the first profile's tab followed by the matches in input order, which
            // is the order TabProfile.merge receives them in.
            tabList.add(tab);

            for (int i = 1; i < list.size(); i++)
            {
                TabProfile toMerge = ((CategoryProfile)list.get(i)).getTabById(tab.getId());
                if (null == toMerge)
                {
                    // A single profile lacking the id excludes the tab, and the break skips
                    // checking the remaining profiles.
                    available = false;
                    break;
                }
                else
                    tabList.add(toMerge);
            }

            if (available) result.addTab(TabProfile.merge(tabList));
        }

        return result;
    }
}
