/*
 * Reverses singly linked lists of the inner ListNode type, recursively or with a loop, and detects
 * cycles by recording visited nodes in a hash set. Each reversal relinks the existing nodes in
 * place and returns the old tail as the new head, so the old head ends up as the tail with a null
 * link.
 */
package wba.youxinpai.checkauto.honor.base.resp;

import java.util.HashSet;

public class Test3 {

    /**
     * 给定单链表的头结点head，请反转链表，并返回反转后的链表。
     */

    public ListNode reverseList(ListNode A) {
        if (A != null && A.getNext() != null) {
            //递归，一直找到链表最后一个节点
            ListNode temp = A.getNext();
            // The deepest call reaches the last node and returns it, and every level passes that
            // same node up as the new head; for 1→2→3 the result is 3.
            ListNode node = reverseList(temp);

            //无论是否结束递归 都要将当前结点和下一个节点做反转
            temp.setNext(A);
            A.setNext(null);
            return node;
        } else {
            // A null list or a single node is already its own reversal.
            return A;
        }
    }


    /**
     * 给定单链表的头结点head，请反转链表，并返回反转后的链表。
     */

    public ListNode reverseList2(ListNode A) {
        if (A != null && A.getNext() != null) {
            ListNode temp = A.Next;
            ListNode node = reverseList2(A.Next);

            temp.setNext(A);
            A.setNext(null);
            return node;
        } else {
            return A;
        }

    }

    public static ListNode reverse2(ListNode root) {
        if (root == null) {
            return root;
        }
        ListNode cur = root.Next;
        ListNode newNode = root;
        // newNode heads the reversed part and cur the unreversed rest; the next link is saved
        // before it is overwritten.
        while (cur != null) {
            ListNode temp = cur.getNext();
            cur.setNext(newNode);
            newNode = cur;
            cur = temp;

        }
        // The old head still points at the second node, which now points back to it, so this
        // breaks that two-node loop.
        root.setNext(null);
        return newNode;

    }

    /**
     * ListNode keeps Object's equals and hashCode, so the set matches nodes by identity and
     * meeting any node twice means a cycle.
     */
    public boolean hasCycle(ListNode head) {
        HashSet<ListNode> objectHashSet = new HashSet<>();
        ListNode temp = head;

        while (temp != null) {
            if (objectHashSet.contains(temp))
                return true;
            objectHashSet.add(temp);
            temp = temp.getNext();
        }
        return false;
    }


    class ListNode {
        private ListNode Next;
        private int Data;

        public ListNode(int Data) {
            this.Data = Data;
        }

        public int getData() {
            return Data;
        }

        public void setData(int data) {
            Data = data;
        }

        public ListNode getNext() {
            return Next;
        }

        public void setNext(ListNode next) {
            Next = next;
        }
    }

}
