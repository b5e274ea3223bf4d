/*
 * Wraps a Configuration list as a leaf of the participant tree. Both constructors store the list
 * and then derive two cached values from it: an entity type, read from the list's XML buffer, and
 * a name. getEntityType, toString and compareTo read these cached values, so setting the list
 * field directly later does not refresh them. compareTo puts list nodes between entity nodes and
 * OR nodes, which sortByName relies on.
 */
package com.zalmelin.struct.participants;

import com.zalmelin.log.Category;
import com.zalmelin.struct.configurations.Configuration;

import java.io.Serializable;
import java.io.StringReader;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class NodeOrList extends NodeOrChild  implements Serializable, Comparable {

    private static final long serialVersionUID = 520;

    private static final Category LOG =
            Category.getInstance("com.zalmelin.struct.participants.NodeOrList");

    /**
     * The embedded list
     */
    protected Configuration list;

    private int type;

    private String name;


    public NodeOrList(int _id, Configuration _list, int _quantity, double _loadFactor,
                      String[] _recipients, boolean _manager, boolean _necessary) {
        super(_id, _quantity, _loadFactor, _recipients, _manager, _necessary);
        list = _list;
        // getListType runs before the name is read, so a JDOMException leaves type at its default
        // 0 and name null. It is logged, not rethrown.
        try {
            type = getListType(_list);
            name = _list.getName();
        } catch (JDOMException e) {
            LOG.debug(e);
        }
    }


    public NodeOrList(int _id, Configuration _list, int _quantity, double _loadFactor,
                      String _recipient, boolean _manager, boolean _necessary) {
        super(_id, _quantity, _loadFactor, _recipient, _manager, _necessary);
        list = _list;
        try {
            type = getListType(_list);
            name = _list.getName();
        } catch (JDOMException e) {
            LOG.debug(e);
        }
    }


    /**
     * Parses the list's buffer and scans the grandchildren of the root element in document order.
     * The first one whose "name" attribute matches a known field decides the result, for example
     * IS_TEACHER gives 2. The function returns -1 when none match.
     */
    private int getListType(Configuration _list) throws JDOMException {
        SAXBuilder builder = new SAXBuilder();
        Element root = builder.build(new StringReader(_list.getBuffer())).getRootElement();
        Element[] rootChildren = root.getChildrenArray();
        for (int i = 0; i < rootChildren.length; i++) {
            Element[] children = rootChildren[i].getChildrenArray();
            for (int j = 0; j < children.length; j++) {
                String fieldName = children[j].getAttribute("name").getValue();
                if ("IS_STUDENT".equals(fieldName))
                    return 1;
                else if ("IS_TEACHER".equals(fieldName))
                    return 2;
                else if ("IS_CLASSROOM".equals(fieldName))
                    return 3;
                else if ("IS_RESOURCE".equals(fieldName))
                    return 4;
                else if ("IS_CATEGORY5".equals(fieldName))
                    return 5;
                else if ("IS_CATEGORY6".equals(fieldName))
                    return 6;
                else if ("IS_CATEGORY7".equals(fieldName))
                    return 7;
                else if ("IS_CATEGORY8".equals(fieldName))
                    return 8;
            }
        }
        return -1;
    }


    public Configuration getList() {
        return list;
    }


    /**
     * @return the type of the node (NODE_AND, NODE_OR or NODE_ENTITY)
     */
    public int getType() {
        return NODE_LIST;
    }


    public int getEntityType() {
        return type;
    }


    /**
     * @return always <code>true</code>
     */
    public boolean isLeaf() {
        return true;
    }


    /**
     * String representation of the receiver
     */
    public String toString() {
        return getName();
    }


    private String getName() {
        return name;
    }


    /**
     * Orders list nodes after AND and entity nodes and before OR nodes, then by list name.
     */
    public int compareTo(Object _node) {
        NodeAndOr node = (NodeAndOr) _node;
        // List nodes sort after AND and entity nodes and before OR nodes.
        if (NODE_LIST != node.getType()) { // sort by type
            // When the other node is not a list, an OR node sorts after this one and every other
            // type before it.
            return NODE_OR == node.getType() ? -1 : 1;
        }
        // The other side's name is read live from its Configuration, not from that node's cached
        // name.
        return getName().compareTo(node.getList().getName());
    }
}
