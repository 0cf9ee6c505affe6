package dtv.pos.framework.info.quickitems;

import dtv.util.StringUtils;
import dtv.xst.dao.itm.IQuickItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Utility class for saving quick item information into tree data structure
 * 
 */
public class QuickItemTree {
    /**
     * The root node holds no quick item; top-level items are its children, so getParent returns
     * null for them because the root's _quickItem is null.
     */
    private Node _root;
    private Map<String, Node> _lookupMap = new HashMap<String, Node>();
    /**
     * Nodes whose parent id has not been inserted yet, keyed by that parent id. They are attached
     * when the parent arrives; if it never does, they stay reachable through lookup but appear in
     * no child list.
     */
    private Map<String, List<Node>> _tempInsertMap = new HashMap<String, List<Node>>();

    public QuickItemTree() {
        _root = new Node();
    }

    /**
     * Used to get child nodes
     * 
     * @param argItem
     * @return
     */
    public List<IQuickItem> getChildren(IQuickItem argItem) {
        return getChildren(argItem != null ? argItem.getItemId() : null);
    }

    /**
     * Used to get child nodes
     * 
     * @param argItemId, if null then get root child list
     * @return
     */
    public List<IQuickItem> getChildren(String argItemId) {
        Node node;
        if (argItemId == null) {
            node = _root;
        }
        else {
            node = _lookupMap.get(argItemId);
        }

        if (node != null) {
            List<IQuickItem> childern = new ArrayList<IQuickItem>();
            // A stable sort that puts nodes with children (categories) ahead of leaves and keeps
            // insertion order within each group. The sorted list is written back to the node.
            node._childern = node._childern.stream().sorted((q1, q2) -> {
                if (!q1._childern.isEmpty() && q2._childern.isEmpty()) {
                    return -1;
                }
                else if (q1._childern.isEmpty() && !q2._childern.isEmpty()) {
                    return 1;
                }
                return 0;
            }).collect(Collectors.toList());
            for (Node childNode : node._childern) {
                childern.add(childNode._quickItem);
            }
            return childern;
        }
        // Null only for an unknown id; a known leaf gets an empty list.
        return null;
    }

    /**
     * Used to get parent node
     * 
     * @param argItem. If null or if no parent then return null
     * @return
     */
    public IQuickItem getParent(IQuickItem argItem) {
        if (argItem == null) {
            return null;
        }
        return getParent(argItem.getItemId());
    }

    /**
     * Used to get parent node
     * 
     * @param argItemId. If null or if no parent then return null
     * @return
     */
    public IQuickItem getParent(String argItemId) {
        if (StringUtils.isEmpty(argItemId)) {
            return null;
        }

        Node node = _lookupMap.get(argItemId);
        if (node != null && node._parent != null) {
            return node._parent._quickItem;
        }
        return null;
    }

    /**
     * Used to insert into quick items tree
     * 
     * @param argItem, not null
     * @return
     */
    public boolean insert(IQuickItem argItem) {
        // Duplicate ids are rejected, so the first item inserted wins. argItem must not be null.
        if (_lookupMap.containsKey(argItem.getItemId())) {
            return false;
        }
        Node node = null;
        if (StringUtils.isEmpty(argItem.getParentId())) {
            node = insertItemToNode(argItem, _root, true);
        }
        else {
            Node parentNode = _lookupMap.get(argItem.getParentId());
            if (parentNode != null) {
                node = insertItemToNode(argItem, parentNode, true);
            }
            else {
                // The orphan is not added to the root's children, so it does not show at top level
                // while it waits for its parent.
                node = insertItemToNode(argItem, _root, false);
                if (_tempInsertMap.containsKey(argItem.getParentId())) {
                    _tempInsertMap.get(argItem.getParentId()).add(node);
                }
                else {
                    List<Node> tempChildList = new ArrayList<Node>();
                    tempChildList.add(node);
                    _tempInsertMap.put(argItem.getParentId(), tempChildList);
                }
            }
        }

        // add to map lookup
        _lookupMap.put(argItem.getItemId(), node);
        return true;
    }

    /**
     * Used to lookup quick items for given itemId. Null if quick item does not exist
     * 
     * @param argItemId
     * @return
     */
    public IQuickItem lookupItem(String argItemId) {
        if (StringUtils.isEmpty(argItemId)) {
            return null;
        }
        Node node = _lookupMap.get(argItemId);
        if (node != null) {
            return node._quickItem;
        }
        return null;
    }

    private Node insertItemToNode(IQuickItem argItem, Node argNode, boolean argAddToChildList) {
        Node node = new Node();
        node._quickItem = argItem;

        // Adopt any children that were inserted before this item, then drop them from the pending
        // map.
        List<Node> nodeChilds = _tempInsertMap.get(argItem.getItemId());
        // if there are child nodes for the current item then add to child list amd make current
        // node as parent for all of them
        if (nodeChilds != null) {
            for (Node child : nodeChilds) {
                node._childern.add(child);
                child._parent = node;
            }
            _tempInsertMap.remove(argItem.getItemId());
        }

        if (argAddToChildList) {
            argNode._childern.add(node);
            node._parent = argNode;
        }

        return node;

    }

    private class Node {
        private IQuickItem _quickItem;
        private Node _parent;
        private List<Node> _childern = new ArrayList<Node>();
    }
}
