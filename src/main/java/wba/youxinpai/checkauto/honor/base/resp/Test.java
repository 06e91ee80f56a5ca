/*
 * Binary-tree exercises on a small TreeNode class: building trees from arrays using heap indexing,
 * and printing nodes in pre-order, in-order, level order or by a stack-driven depth-first walk.
 * Children of index i sit at 2i+1 and 2i+2. Both array builders zero each array slot they visit,
 * so the caller's array is changed.
 */
package wba.youxinpai.checkauto.honor.base.resp;

import java.util.ArrayDeque;
import java.util.Stack;

public class Test {
    public static void main(String[] args) {
        TreeNode[] treeNodes = new TreeNode[10];
        // First pass creates all ten nodes, so the second pass can link any index without null
        // checks.
        for (int i = 0; i < 10; i++) {
            treeNodes[i] = new TreeNode(i);
        }
        for (int i = 0; i < 10; i++) {
            // Heap layout: for i = 4 the left child is index 9; the right would be 10, which fails
            // the < 10 check and stays null.
            if (2 * i + 1 < 10) {
                treeNodes[i].left = treeNodes[2 * i + 1];
            }
            if (2 * i + 2 < 10) {
                treeNodes[i].right = treeNodes[2 * i + 2];
            }
        }}
    /**
     * Prints a node before its children, so it visits in pre-order; treeNode must be non-null
     * because it is dereferenced at once.
     */
    public static void orderbymid(TreeNode treeNode){
        System.out.println(treeNode.value);
        if (treeNode.left!=null) {
            orderbymid(treeNode.left);
        }if (treeNode.right!=null){
           orderbymid(treeNode.right);
        }


    }
    // 将数组转成树，arr为待转换的数组，index为节点下标
    public static TreeNode makeBinaryTreeByArray(int[] arr, int index){
        // Stays null when index runs past the array, ending recursion at the leaves.
        TreeNode node = null;
        if (index < arr.length){
            Integer value = arr[index];
            // A 0 in the array marks an empty slot, so a node holding value 0 can't be built this
            // way.
            if (value == 0) return null;
            node = new TreeNode(value);
            // Zeroing the slot mutates the caller's array; calling again on the same array returns
            // null at the root.
            arr[index] = 0;
            node.left = makeBinaryTreeByArray(arr, index * 2 + 1 );
            node.right = makeBinaryTreeByArray(arr, index * 2 + 2 );
        }
        return node;
    }
    /**
     * FIFO queue gives breadth-first order, one level after another; root must be non-null because
     * ArrayDeque rejects null elements.
     */
    public void levelOrderTraversal(TreeNode root){
        //创建队列
        ArrayDeque<TreeNode> queue = new ArrayDeque<TreeNode>();
        //根节点入队列
        queue.add(root);
        while (!queue.isEmpty()){
            TreeNode node = queue.remove();
            System.out.println(node.value);
            if (node.left != null){
                queue.add(node.left);
            }
            if (node.right != null){
                queue.add(node.right);
            }
        }
        System.out.println("\n");
    }
    /**
     * Pushes right before left so left is popped first, giving a pre-order walk without recursion;
     * root must be non-null.
     */
    public void depthOrderTraversal(TreeNode root){
        //创建栈
        Stack<TreeNode> stack = new Stack<TreeNode>();
        //根节点入栈
        stack.push(root);
        while (!stack.isEmpty()){
            TreeNode node = stack.peek(); //取栈顶元素
            System.out.println(stack.peek());
            stack.pop();//出栈并删除栈顶元素
            if (node.right != null){
                stack.push(node.right);
            }
            if (node.left != null){
                stack.push(node.left);
            }
        }
        System.out.println("\n");
    }
    /**
     * Unlike makeBinaryTreeByArray it does not treat 0 as empty, so every index becomes a node; it
     * still zeroes each slot it reads.
     */
    public TreeNode creatTree(int[] arr, int index){
        TreeNode node = null;
        if (index < arr.length){
            node = new TreeNode(arr[index]);
            arr[index] = 0;
            //构建root左子树
            node.left = creatTree(arr,index*2 + 1);
            //构建root右子树
            node.right = creatTree(arr,index*2 + 2);
        }
        return node;
    }
    /**
     * Null check first lets leaves recurse safely; left, self, right gives in-order.
     */
    public void orderbymid2(TreeNode root){
        if (root == null) {
            return;
        }
        orderbymid2(root.left);
        System.out.println(root.value);
        orderbymid2(root.right);
    }
    static class TreeNode {
        TreeNode left;
        TreeNode right;
        int value;

        public TreeNode(int value) {
            this.value = value;
        }
    }
}
