#!/usr/bin/env python3
"""Remakes build/left-out.txt: the source files of src/main/java (and stubs/) that don't compile yet.

Usage: python3 build/leftout.py [--builddir DIR] [--verbose]
It compiles with the current list left out, adds every file that has an error and every file that
names a class of a left-out file, and repeats until the build compiles. It starts from an empty
list, so a file that compiles now leaves the list.
"""
import os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src/main/java")
LIST = os.path.join(ROOT, "build/left-out.txt")
builddir = sys.argv[sys.argv.index("--builddir") + 1] if "--builddir" in sys.argv else "/tmp/leftout-build"
HEADER = "# Files left out of the build, one path a line, relative to src/main/java, or stubs/... (README)\n"

files = {}
for top, prefix in ((SRC, ""), (os.path.join(ROOT, "stubs"), "stubs/")):
    for d, _, names in os.walk(top):
        for n in names:
            if n.endswith((".java", ".kt")):
                p = os.path.join(d, n)
                files[prefix + os.path.relpath(p, top)] = open(p, encoding="utf-8", errors="replace").read()

def package(text):
    m = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
    return m.group(1) if m else ""

decl = re.compile(r"^(?:[\w@ ]*\s)?(?:class|interface|enum|object|fun|val|var|typealias|@interface)\s+(?:<[^>]*>\s*)?(?:[\w.]+\.)?(\w+)", re.M)
names = {}   # file -> (package, names it declares at top level)
for f, text in files.items():
    ns = {os.path.splitext(os.path.basename(f))[0]}
    if f.endswith(".kt"):
        ns |= {m.group(1) for m in decl.finditer(text) if not m.group(0).startswith((" ", "\t"))}
        ns.add(os.path.splitext(os.path.basename(f))[0] + "Kt")
    names[f] = (package(text), ns)

users = {}   # (package, name) -> files that can see and name it
word = re.compile(r"\b[A-Za-z_]\w*\b")
byname = {}
for f, (pkg, ns) in names.items():
    for n in ns:
        byname.setdefault(n, []).append(f)
for g, text in files.items():
    pkg = names[g][0]
    imports = set(re.findall(r"^\s*import\s+(?:static\s+)?([\w.]+)", text, re.M))
    wildcard = {i[:-2] for i in re.findall(r"^\s*import\s+(?:static\s+)?([\w.]+\.\*)", text, re.M)}
    words = set(word.findall(text))
    for w in words:
        for f in byname.get(w, ()):
            if f == g:
                continue
            fp = names[f][0]
            if fp == pkg or fp + "." + w in imports or fp in wildcard or (fp + "." + w) in text:
                users.setdefault(f, set()).add(g)

def closure(bad):
    todo = list(bad); seen = set(bad)
    while todo:
        f = todo.pop()
        for g in users.get(f, ()):
            if g not in seen:
                seen.add(g); todo.append(g)
    return seen

err = re.compile(r"(?:file://)?" + re.escape(builddir) + r"/(?:src|stubs-src)/(\S+?\.(?:java|kt))[:\[]")
left = set()
for round_ in range(1, 30):
    tmp = os.path.join(ROOT, "build/.left-out.tmp")
    with open(tmp, "w") as o:
        o.write(HEADER + "".join(f + "\n" for f in sorted(left)))
    shutil.rmtree(os.path.join(builddir, "classes"), ignore_errors=True)   # no stale classes
    r = subprocess.run(["mvn", "-q", "-o", "compile", "-Dbuilddir=" + builddir, "-Dleftout=" + tmp],
                       cwd=ROOT, capture_output=True, text=True)
    out = r.stdout + r.stderr
    bad = {m.group(1) for m in err.finditer(out)} - left
    print(f"round {round_}: {len(left)} left out, {len(bad)} more with errors", flush=True)
    if "--verbose" in sys.argv:
        print("".join(f"  {f}\n" for f in sorted(bad)), end="", flush=True)
    if r.returncode == 0:
        break
    if not bad:
        print(out[-4000:]); sys.exit(1)
    left |= closure(bad)
os.remove(tmp)
with open(LIST, "w") as o:
    o.write(HEADER + "".join(f + "\n" for f in sorted(left)))
print(f"{len(left)} of {len(files)} files left out")
