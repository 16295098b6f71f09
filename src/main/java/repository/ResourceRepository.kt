/*
 * Lets repository code name resources.ResourceRepository without another import.
 */
package repository

typealias ResourceRepository = resources.ResourceRepository
