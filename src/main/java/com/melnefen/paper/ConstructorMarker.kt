/*
 * Empty interface with no members; implementing it adds no methods.
 */
package com.melnefen.paper

interface ConstructorMarker
