/*
 * Declares an empty interface; implementers take on no required members.
 */
package wba.youxinpai.checkauto.honor.checklist.repository

interface B2BCheckListRepository
